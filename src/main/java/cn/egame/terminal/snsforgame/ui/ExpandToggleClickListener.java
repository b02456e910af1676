/*
 * Click handler that starts a new thread on each click: ExpandRunnable when the view is not
 * expanded, CollapseRunnable otherwise.
 */
package cn.egame.terminal.snsforgame.ui;

import android.view.View;

import cn.egame.terminal.snsforgame.internal.widgets.GameIntroduceTextview;

public class ExpandToggleClickListener implements View.OnClickListener {

	final GameIntroduceTextview textView;
	
	public ExpandToggleClickListener(GameIntroduceTextview textView) {
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// Full laid-out line count of the text, used as the expansion target.
		int lineCount = GameIntroduceTextview.getIntroduceText(textView).getLineCount();
		//===============展开================
		if(!GameIntroduceTextview.isExpanded(textView)){
			new Thread(new ExpandRunnable(this, lineCount)).start();
		}
		//===============收起================
		else{
			new Thread(new CollapseRunnable(this)).start();
		}
	}

	

}
