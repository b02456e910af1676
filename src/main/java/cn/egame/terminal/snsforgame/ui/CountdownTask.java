package cn.egame.terminal.snsforgame.ui;

import android.os.Looper;
import android.widget.Button;

import java.util.TimerTask;

import cn.egame.terminal.snsforgame.internal.activity.RegisterActivity;

/**
 * Resend countdown: each tick on the timer thread takes a second off and shows it on the resend
 * button from the UI thread, e.g. "重新获取(59)"; at 0 the button gets its own text back and is
 * enabled again, and the task stops.
 */
public class CountdownTask extends TimerTask {

	final RegisterActivity activity;
	/** The resend button's text before the countdown. */
	private final CharSequence label;

	public CountdownTask(RegisterActivity activity) {
		this.activity = activity;
		this.label = RegisterActivity.getResendButton(activity).getText();
	}

	@Override
	public void run() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			RegisterActivity.setCountdownSeconds(activity, RegisterActivity.getCountdownSeconds(activity) - 1);
			activity.runOnUiThread(this);
			return;
		}
		Button resend = RegisterActivity.getResendButton(activity);
		int seconds = RegisterActivity.getCountdownSeconds(activity);
		if (seconds > 0) {
			resend.setText(label + "(" + seconds + ")");
		} else {
			cancel();
			resend.setText(label);
			resend.setClickable(true);
			resend.setEnabled(true);
		}
	}
}
