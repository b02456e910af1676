package cn.egame.terminal.snsforgame.ui;

/**
 * 账号接口的服务器地址.
 */
public class ApiConfig {

	/** 不带 "http://" 的主机[:端口]. */
	private static String host = "";

	/**
	 * @param hostWithoutScheme
	 *            如 "127.0.0.1:8080"
	 */
	public static void setHost(String hostWithoutScheme) {
		host = hostWithoutScheme;
	}

	/**
	 * @return 如 "http://127.0.0.1:8080"
	 */
	public static String getBaseUrl() {
		return "http://" + host;
	}
}
