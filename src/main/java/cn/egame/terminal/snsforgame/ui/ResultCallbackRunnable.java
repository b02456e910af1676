package cn.egame.terminal.snsforgame.ui;

/**
 * The Class ResultCallbackRunnable.
 */
class ResultCallbackRunnable implements Runnable {

    /** The result. */
    private final Object result;

    /** The callback. */
    private final AsyncWorker callback;

    final RequestExecutor executor;

    /**
     * Instantiates a new result callback runnable.
     * 
     * @param callback
     *            the callback
     * @param result
     *            the result
     */
    ResultCallbackRunnable(RequestExecutor executor, AsyncWorker callback, Object result) {
        this.executor = executor;
        this.callback = callback;
        this.result = result;
    }

    /**
     * Hands the worker's result to onComplete on the thread that runs this; the worker does any
     * cast it needs itself.
     */
    @Override
    public void run() {
        callback.onComplete(result);
    }

}
