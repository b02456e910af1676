/*
 * Applies each posted line count, msg.arg1, to the introduce text for what 1 or 2, the codes the
 * expand and collapse runnables send; other codes are ignored.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.snsforgame.internal.widgets.GameIntroduceTextview;

public class LinesHandler extends Handler {

	final GameIntroduceTextview textView;

	/**
	 * The implicit Handler() call binds to this thread's Looper, and setLines runs on that thread.
	 */
	public LinesHandler(GameIntroduceTextview textView) {
		this.textView = textView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				GameIntroduceTextview.getIntroduceText(textView).setLines(msg.arg1);
				break;
			case 2:
				GameIntroduceTextview.getIntroduceText(textView).setLines(msg.arg1);
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
	
}
