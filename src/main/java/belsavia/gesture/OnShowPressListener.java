/*
 * Show-press callback contract that takes one event and returns a boolean.
 */
package belsavia.gesture;

import android.view.MotionEvent;

/**
 * 按住未动：手势识别器的 onShowPress 交给实现它的所有菜单。
 */
public interface OnShowPressListener
{
	boolean OnShowPress(MotionEvent event);
}
