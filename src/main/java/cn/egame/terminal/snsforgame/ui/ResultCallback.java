package cn.egame.terminal.snsforgame.ui;

/**
 * The Interface ResultCallback.
 */
public interface ResultCallback {

    /**
     * On success.
     * 
     * @param code
     *            the code
     */
    void onSuccess(int code);

    /**
     * On error.
     * 
     * @param code
     *            the code
     * @param msg
     *            the msg
     */
    void onError(int code, String msg);
}
