/*
 * Exception for failed requests; wrapping a throwable keeps it as the cause and uses its toString
 * when it has no message, e.g. "java.lang.NullPointerException".
 */
package cn.egame.terminal.snsforgame.ui;

/**
 * 请求失败: 网络错误、非 200 响应或响应解析失败.
 */
public class RequestError extends Exception {

	private static final long serialVersionUID = 1L;

	public RequestError(String message) {
		super(message);
	}

	public RequestError(Throwable cause) {
		super(cause.getLocalizedMessage() == null ? cause.toString() : cause.getLocalizedMessage(), cause);
	}
}
