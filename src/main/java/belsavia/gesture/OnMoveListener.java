package belsavia.gesture;

import android.view.MotionEvent;

/**
 * 移动：BaseCanvas 把 ACTION_MOVE 交给能运行的菜单。
 */
public interface OnMoveListener
{
	boolean onMove(MotionEvent event);
}
