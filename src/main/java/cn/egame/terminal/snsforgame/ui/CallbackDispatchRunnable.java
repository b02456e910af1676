package cn.egame.terminal.snsforgame.ui;

import android.os.Looper;

/**
 * Post 调度过程.
 */
class CallbackDispatchRunnable implements Runnable {

    /** The url. */
    private final String url;

    private final Callback callback;

    private final HttpRequest options;

    /** The looper. */
    private final Looper looper;

    final RequestExecutor executor;

    /**
     * 调度过程.
     * 
     * @param executor
     *            the executor
     * @param callback
     *            the callback
     * @param looper
     *            the looper
     * @param url
     *            the url
     * @param options
     *            the options
     */
    CallbackDispatchRunnable(RequestExecutor executor, Callback callback, Looper looper, String url,
            HttpRequest options) {
        this.executor = executor;
        this.callback = callback;
        this.looper = looper;
        this.url = url;
        this.options = options;
    }

    /**
     * 
     * {@inheritDoc}.
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // AsyncCallback is tested first, so a callback that is both goes that way; any other
        // Callback type gets no request at all.
        if (callback instanceof AsyncCallback) {
            RequestExecutor.requestWithCallback(executor, looper, url, options, (AsyncCallback) callback);
        } else if (callback instanceof AsyncWorker) {
            RequestExecutor.requestWithWorker(executor, looper, url, options, (AsyncWorker) callback);
        }
    }
}
