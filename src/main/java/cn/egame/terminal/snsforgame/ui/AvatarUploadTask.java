/*
 * Runs an avatar upload in two stages. doInBackground, on a worker thread, turns the already
 * loaded bitmap into a form. onPostExecute, on the UI thread, either reports the picture error to
 * callback or hands the form to RequestManager, which delivers the reply to the same callback. The
 * execute arguments are positional: token, quality, then file path.
 */
package cn.egame.terminal.snsforgame.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.egame.terminal.snsforgame.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 上传头像. execute(access_token, JPEG 质量, 图片文件路径): 在后台把图片压缩为 JPEG 并作 Base64 编码, 然后以表单
 * (access_token, file_name, image) 提交到 url; 回复 (新头像地址) 交给 callback.
 */
public class AvatarUploadTask extends AsyncTask<String, Void, List<NameValuePair>> {

	private final Activity activity;
	private final AvatarTask callback;
	private final Bitmap bitmap;
	private final String url;

	public AvatarUploadTask(Activity activity, AvatarTask callback, Bitmap bitmap, String url) {
		this.activity = activity;
		this.callback = callback;
		this.bitmap = bitmap;
		this.url = url;
	}

	@Override
	protected List<NameValuePair> doInBackground(String... params) {
		// 图片读不出来时 bitmap 为 null
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// params[1] must parse as an int, since it is the JPEG quality; a non-numeric value throws
		// NumberFormatException on the worker thread.
		bitmap.compress(Bitmap.CompressFormat.JPEG, Integer.parseInt(params[1]), out);
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("access_token", params[0]));
		// Only the last path segment is sent, e.g. a path ending in /DCIM/a.jpg gives file_name
		// a.jpg. The file is not read here; the pixels come from bitmap.
		form.add(new BasicNameValuePair("file_name", new File(params[2]).getName()));
		form.add(new BasicNameValuePair("image", Base64.encodeToString(out.toByteArray(), 0)));
		return form;
	}

	@Override
	protected void onPostExecute(List<NameValuePair> form) {
		if (form == null) {
			// A null form comes only from the null-bitmap branch, so this failure is always the
			// picture error.
			callback.onFailed(new RequestError(activity.getString(R.string.toast_error_pic)));
		} else {
			RequestManager.getInstance().request(url, new HttpRequestBuilder().setParams(form).build(), callback);
		}
	}
}
