package belsavia.gesture;

import android.view.MotionEvent;

/**
 * 按下：BaseCanvas 把 ACTION_DOWN 交给能运行的菜单。
 */
public interface OnDownListener
{
	boolean onDown(MotionEvent event);
}
