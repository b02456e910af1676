/*
 * A container that slides its content vertically over one second with a Scroller. computeScroll
 * applies each step and asks for another redraw until the scroll ends.
 */
package cn.egame.terminal.snsforgame.internal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class GamePlayersSlidingView extends RelativeLayout{
	
	private Scroller scroller = null;
	
	public GamePlayersSlidingView(Context context) {
		super(context);
		scroller = new Scroller(context);
	}
	
	public GamePlayersSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}
	
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	public void slideUp(int h) {
		// With h = 200, slideUp moves the scroll y from 0 to -200, and slideDown moves it from
		// -200 back to 0. Both start from these fixed points, not from the current position.
		scroller.startScroll(0, 0, 0, -h, 1000);
		invalidate();
	}
	
	public void slideDown(int h) {
		scroller.startScroll(0, -h, 0, h, 1000);
		invalidate();
	}
}
