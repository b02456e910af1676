/*
 * Single-tap-up callback contract that takes one event and returns a boolean.
 */
package belsavia.gesture;

import android.view.MotionEvent;

/**
 * 单击抬起：手势识别器的 onSingleTapUp 交给实现它的所有菜单。
 */
public interface OnSingleTapUpListener
{
	boolean onSingleTapUp(MotionEvent event);
}
