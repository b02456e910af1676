package cn.egame.terminal.snsforgame.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import cn.egame.terminal.snsforgame.EgameSnsApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Waits for the verification SMS while registering: the first run of 4 to 8 digits in an incoming
 * SMS goes to the callback. Needs the RECEIVE_SMS permission; without it nothing arrives and the
 * code is typed by hand.
 */
public class SmsSession extends BroadcastReceiver {

	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

	private SmsSessionCallback callback;
	private boolean registered = false;

	public void fetch(SmsSessionCallback callback) {
		this.callback = callback;
		if (!registered) {
			EgameSnsApp.getApp().registerReceiver(this,
					new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
			registered = true;
		}
	}

	public void release() {
		callback = null;
		if (registered) {
			EgameSnsApp.getApp().unregisterReceiver(this);
			registered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		Object[] pdus = extras == null ? null : (Object[]) extras.get("pdus");
		if (pdus == null || callback == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		for (Object pdu : pdus) {
			body.append(SmsMessage.createFromPdu((byte[]) pdu).getMessageBody());
		}
		Matcher matcher = CODE.matcher(body);
		if (matcher.find()) {
			callback.onCodeReceived(matcher.group());
		}
	}
}
