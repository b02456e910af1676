/*
 * Background step that shrinks the introduce text one line per pass down to its minimum, holding
 * the view's lock for the whole loop, so another runnable that locks the same object waits until
 * it ends.
 */
package cn.egame.terminal.snsforgame.ui;

import android.os.Message;

import cn.egame.terminal.snsforgame.internal.widgets.GameIntroduceTextview;

class CollapseRunnable implements Runnable {

	final ExpandToggleClickListener outer;
	boolean finished;

	CollapseRunnable(ExpandToggleClickListener outer) {
		this.outer = outer;
		finished = false;
	}

	@Override
	public void run() {
		synchronized (GameIntroduceTextview.getLock(outer.textView)) {
			while (!finished) {
				// Example: 8 collapsed lines with a minimum of 3 sends 7, 6, 5, 4, 3 with what 2,
				// and the next pass sets expanded to false.
				if (GameIntroduceTextview.getCollapsedLines(outer.textView) <= GameIntroduceTextview.getMinLines(outer.textView)) {
					finished = true;
					GameIntroduceTextview.setExpanded(outer.textView, false);
					continue;
				}
				GameIntroduceTextview.setCollapsedLines(
						outer.textView,
						GameIntroduceTextview.getCollapsedLines(outer.textView) - 1);
				Message msg = new Message();
				msg.what = 2;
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
