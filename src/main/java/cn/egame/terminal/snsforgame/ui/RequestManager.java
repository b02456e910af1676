package cn.egame.terminal.snsforgame.ui;

import android.text.TextUtils;

public class RequestManager {

    /**
     * volatile makes double-checked locking publish a fully built instance to other threads.
     */
    private static volatile RequestManager instance;

    private RequestExecutor executor;

    /**
     * Gets the single instance of RequestManager.
     * 
     * @return single instance of RequestManager
     */
    public static RequestManager getInstance() {
        // After creation, callers skip the lock.
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Instantiates a new request manager.
     */
    private RequestManager() {
        executor = new RequestExecutor();
    }

    /**
     * Adds the interceptor.
     * 
     * @param interceptor
     *            the interceptor
     */
    public void addInterceptor(RequestInterceptor interceptor) {
        executor.addInterceptor(interceptor);
    }

    /**
     * 为所有请求统一增加 HTTP Header.
     * 
     * @param key
     *            the key
     * @param value
     *            the value
     */
    public void addHeader(String key, String value) {
        executor.addHeader(key, value);
    }

    /**
     * Passing a literal null callback to this pair is ambiguous at compile time; cast it to one
     * type.
     */
    public void request(String targetUrl, AsyncCallback callback) {
        request(targetUrl, null, callback);
    }

    public void request(String targetUrl, AsyncWorker callback) {
        request(targetUrl, null, callback);
    }

    public void request(String targetUrl, HttpRequest request, AsyncCallback callback) {
        dispatch(targetUrl, request, callback);
    }

    public void request(String targetUrl, HttpRequest request, AsyncWorker callback) {
        dispatch(targetUrl, request, callback);
    }

    /** Requests the url with the default callback. */
    public void request(String targetUrl) {
        // With no callback, DefaultRequestCallback is used and the response is dropped.
        dispatch(targetUrl, null, null);
    }

    public void post(String targetUrl, HttpRequest request, AsyncCallback callback) {
        dispatch(targetUrl, request, callback);
    }

    /**
     * Dispatch.
     * 
     * @param targetUrl
     *            the target url
     * @param request
     *            the request
     * @param callback
     *            the callback
     */
    private void dispatch(String targetUrl, HttpRequest request, Callback callback) {
        // Validate
        if (TextUtils.isEmpty(targetUrl)) {
            // Null and empty URLs both throw here, on the caller's thread, before anything is
            // queued.
            throw new IllegalArgumentException("The url can not be null.");
        }
        // 处理默认回调
        Callback aCallback;
        if (callback == null) {
            aCallback = new DefaultRequestCallback(this);
        } else {
            aCallback = callback;
        }
        executor.execute(targetUrl, request, aCallback);
    }

}
