/*
 * Fling callback contract: the first down event, the final event, and both velocities.
 */
package belsavia.gesture;

import android.view.MotionEvent;

/**
 * 快速滑动：手势识别器的 onFling 交给实现它的所有菜单。
 */
public interface OnFlingListener
{
	boolean OnFling(MotionEvent e1,MotionEvent e2,float velocityX,float velocityY);
}
