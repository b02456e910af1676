/*
 * Scroll callback contract that DragMenu takes on, leaving OnScroll to its subclasses.
 */
package belsavia.gesture;

import android.view.MotionEvent;

/**
 * 滑动：手势识别器的 onScroll 交给实现它的所有菜单。
 */
public interface OnScrollListener
{
	boolean OnScroll(MotionEvent e1,MotionEvent e2,float distanceX,float distanceY);
}
