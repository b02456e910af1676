/*
 * Holds a response's code, its "ext" object (set only on code 0) and the parser that produced it.
 */
package cn.egame.terminal.snsforgame.ui;

import org.json.JSONObject;

public class StringResult {
	public int code;
	public JSONObject ext;
	final StringResponseParser owner;

	public StringResult(StringResponseParser parser) {
		this.owner = parser;
	}
}
