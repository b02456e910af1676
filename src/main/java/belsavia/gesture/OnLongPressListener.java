/*
 * Long-press callback contract that takes one event and returns no value.
 */
package belsavia.gesture;

import android.view.MotionEvent;

/**
 * 长按：手势识别器的 onLongPress 交给实现它的所有菜单。
 */
public interface OnLongPressListener
{
	void onLongPress(MotionEvent event);
}
