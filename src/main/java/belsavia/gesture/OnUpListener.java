package belsavia.gesture;

import android.view.MotionEvent;

/**
 * 抬起：BaseCanvas 把 ACTION_UP 交给能运行的菜单。
 */
public interface OnUpListener
{
	boolean onUp(MotionEvent event);
}
