package cn.egame.terminal.snsforgame.server.service;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.egame.terminal.snsforgame.EgameSnsApp;
import cn.egame.terminal.snsforgame.ui.HttpRequestBuilder;
import cn.egame.terminal.snsforgame.ui.Logger;
import cn.egame.terminal.snsforgame.ui.RequestManager;
import cn.egame.terminal.snsforgame.ui.SnsUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 的后台任务: 上传通讯录. 退出游戏时 shutdown().
 */
public class GameService {

	private static ExecutorService executor;

	/**
	 * 在后台读出通讯录 (姓名、电话), 以 JSON 数组上传.
	 */
	public static synchronized void uploadContacts() {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONArray contacts = readContacts();
					if (contacts.length() > 0) {
						RequestManager.getInstance().post(SnsUrls.contactUploadUrl(),
								new HttpRequestBuilder().setMethod(1).setFormat(0)
										.setBody(contacts.toString()).build(), null);
					}
				} catch (Exception e) {
					Logger.error("SNS_SDK", "uploadContacts: " + e.getLocalizedMessage());
				}
			}
		});
	}

	private static JSONArray readContacts() throws JSONException {
		JSONArray contacts = new JSONArray();
		ContentResolver resolver = EgameSnsApp.getApp().getContentResolver();
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					JSONObject contact = new JSONObject();
					contact.put("name", cursor.getString(0));
					contact.put("phone", cursor.getString(1));
					contacts.put(contact);
				}
			} finally {
				cursor.close();
			}
		}
		return contacts;
	}

	public static synchronized void shutdown() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}
