/*
 * Dialog button listener that closes the current dialog through AppConfig and then opens a system
 * settings screen.
 */
package cn.egame.terminal.snsforgame.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

class NetworkSettingsClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	NetworkSettingsClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppConfig.dismissDialog();
		try {
			// API 11 and up open the general settings screen; API 10 and below open the wireless
			// settings screen.
			if (Build.VERSION.SDK_INT > 10) {
				// "android.settings.SETTINGS"
				activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
			} else {
				// "android.settings.WIRELESS_SETTINGS"
				activity.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			}
		} catch (ActivityNotFoundException e) {
			// A missing settings activity is only logged, so the click does not throw.
			Logger.d("SNS_SDK", "The \"android.settings.WIRELESS_SETTINGS\" is not exist.");
		}
	}

}
