package cn.egame.terminal.snsforgame.ui;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * 记录进行中的请求, 以便一起取消. 取消的请求不再回调.
 */
public class ActionDispatcher {

	private static final List<HttpUriRequest> running = new ArrayList<HttpUriRequest>();

	static void register(HttpUriRequest request) {
		synchronized (running) {
			running.add(request);
		}
	}

	static void unregister(HttpUriRequest request) {
		synchronized (running) {
			running.remove(request);
		}
	}

	/**
	 * @param action
	 *            Actions.ALL: 取消所有进行中的请求
	 */
	public static void cancel(int action) {
		if (action == Actions.ALL) {
			List<HttpUriRequest> requests;
			synchronized (running) {
				requests = new ArrayList<HttpUriRequest>(running);
				running.clear();
			}
			for (HttpUriRequest request : requests) {
				request.abort();
			}
		}
	}
}
