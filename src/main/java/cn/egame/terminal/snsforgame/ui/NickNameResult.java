/*
 * Holds a nickname response code, 0 unless set, and the parsed NickNameItem, linked to the task
 * that made it.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.sdk.model.NickNameItem;

public class NickNameResult {

	public int code = 0;
	public NickNameItem nickName;

	final NickNameTask owner;

	public NickNameResult(NickNameTask owner) {
		this.owner = owner;
	}

}
