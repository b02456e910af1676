package cn.egame.terminal.snsforgame.ui;

/**
 * The Class FailureCallbackRunnable.
 */
class FailureCallbackRunnable implements Runnable {

    /** The error. */
    private final RequestError error;

    /** The callback. */
    private final Callback callback;

    final RequestExecutor executor;

    /**
     * Instantiates a new failure callback runnable.
     * 
     * @param callback
     *            the callback
     * @param error
     *            the error
     */
    FailureCallbackRunnable(RequestExecutor executor, Callback callback, RequestError error) {
        this.executor = executor;
        this.callback = callback;
        this.error = error;
    }

    /**
     * Works for both callback kinds, since onFailed is called through the shared Callback type on
     * the running thread.
     */
    @Override
    public void run() {
        callback.onFailed(error);
    }

}
