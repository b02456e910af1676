/*
 * Holds the floating open button in its own window and switches that window between the two
 * layout-parameter forms built by DialogHelper.createPopupLayoutParams. A touch on the open button
 * applies the true form, while a touch outside or a key press applies the false form. The expanded
 * flag records which form is applied, so each switch happens once. The view must already be added
 * to the window manager, as SnsMenuZTop does, before updateViewLayout can succeed.
 */
package cn.egame.terminal.snsforgame.internal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.DialogHelper;
import cn.egame.terminal.snsforgame.ui.SdkMessageHandler;

public class SnsMenuZBottom extends RelativeLayout implements View.OnTouchListener {

	private WindowManager windowManager = null;
	private boolean expanded = true;

	public SnsMenuZBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.egame_float_btn_open,
				this);
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		findViewById(R.id.egame_menu_btn_open).setOnTouchListener(this);
	}

	public SnsMenuZBottom(Context context) {
		this(context, null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!expanded) {
			windowManager.updateViewLayout(this,
					DialogHelper.createPopupLayoutParams(true));
			expanded = true;
		}
		// Returning false leaves the touch to the button, so its click listener still fires.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE && expanded) {
			windowManager.updateViewLayout(this,
					DialogHelper.createPopupLayoutParams(false));
			expanded = false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only a key that arrives while expanded is forwarded to SdkMessageHandler, and that key
		// also collapses the window.
		if (expanded) {
			windowManager.updateViewLayout(this,
					DialogHelper.createPopupLayoutParams(false));
			// Of a key's down and up events, only the first is forwarded, unless a touch
			// re-expands the window in between.
			expanded = false;
			SdkMessageHandler.handleKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}
}
