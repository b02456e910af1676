package cn.egame.terminal.snsforgame.ui;

/**
 * Delivers a successful result to the callback.
 */
class SuccessCallbackRunnable implements Runnable {

    /** The result. */
    private final Object result;

    /** The callback. */
    private final AsyncCallback callback;

    final RequestExecutor executor;

    /**
     * Instantiates a new success callback runnable.
     * 
     * @param callback
     *            the callback
     * @param result
     *            the result
     */
    SuccessCallbackRunnable(RequestExecutor executor, AsyncCallback callback, Object result) {
        this.executor = executor;
        this.callback = callback;
        this.result = result;
    }

    /**
     * Hands the background result to onSuccess on the thread that runs this; the callback does its
     * own cast, e.g. to UserData.
     */
    @Override
    public void run() {
        callback.onSuccess(result);
    }

}
