/*
 * Holds one static RequestManager that request forwards to. setChannel must run before the first
 * request; otherwise channel is null and request throws NullPointerException.
 */
package cn.egame.terminal.snsforgame.ui;

/**
 * 账号请求的发送通道.
 */
public class ChannelHolder {

	private static RequestManager channel;

	public static void setChannel(RequestManager requestManager) {
		channel = requestManager;
	}

	/**
	 * @param request
	 *            null 为 GET, 由通道决定如何发送
	 */
	public static void request(String url, HttpRequest request, AsyncCallback callback) {
		channel.request(url, request, callback);
	}
}
