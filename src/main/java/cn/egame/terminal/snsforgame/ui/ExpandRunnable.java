/*
 * Background step that grows the introduce text one line per pass up to targetLines. It posts each
 * new count with what 1 and marks the view expanded at the end, all while holding the view's lock.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Message;

import cn.egame.terminal.snsforgame.internal.widgets.GameIntroduceTextview;

class ExpandRunnable implements Runnable {

	final ExpandToggleClickListener outer;
	private final int targetLines;
	boolean finished;
	ExpandRunnable(ExpandToggleClickListener outer, int targetLines) {
		this.outer = outer;
		this.targetLines = targetLines;
		finished = false;
	}

	@Override
	public void run() {
		synchronized (GameIntroduceTextview.getLock(outer.textView)) {
			while (!finished) {
				// Example: 3 lines with a target of 8 sends 4, 5, 6, 7, 8; a count already at or
				// past the target sends nothing.
				if (GameIntroduceTextview.getCollapsedLines(outer.textView) >= targetLines) {
					finished = true;
					GameIntroduceTextview.setExpanded(outer.textView, true);
					continue;
				}
				GameIntroduceTextview.setCollapsedLines(
						outer.textView,
						GameIntroduceTextview.getCollapsedLines(outer.textView) + 1);
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = GameIntroduceTextview.getCollapsedLines(outer.textView);
				GameIntroduceTextview.getHandler(outer.textView).sendMessage(msg);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
