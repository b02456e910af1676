/*
 * Stand-in for the carrier billing SDK (cn.egame.terminal.paysdk), which no registry serves.
 * There is no billing service behind it, so nothing is ever paid: each pay asks the player on the
 * main thread and ends in payFailed (confirmed, but no service to charge) or payCancel (declined
 * or dismissed), with the same params map.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class EgamePay {
	/** payFailed code: no billing service in this build. */
	private static final int ERROR_NO_SERVICE = -1;

	private static Handler handler;

	/** Prepares the main-thread handler that delivers every answer; call before pay. */
	public static void init(Activity activity) {
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Shows the purchase of params' "toolsAlias" item and answers on the main thread: confirm ends
	 * in payFailed, cancel or back in payCancel.
	 */
	public static void pay(final Activity activity, final Map<String, String> params, final EgamePayListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("购买 " + params.get("toolsAlias"))
						.setMessage("此版本没有计费服务，无法完成购买。")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.payFailed(params, ERROR_NO_SERVICE);
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.payCancel(params);
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								listener.payCancel(params);
							}
						})
						.show();
			}
		});
	}
}
