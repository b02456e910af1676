/*
 * Fallback AsyncCallback that RequestManager uses when a caller passes no callback: the response
 * string goes through parseResult in the background and then onResult on delivery, both empty
 * here, and failures are dropped.
 */
package cn.egame.terminal.snsforgame.ui;

class DefaultRequestCallback implements AsyncCallback {

    final RequestManager manager;

    DefaultRequestCallback(RequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object target) {
        onResult((String) target);
    }

    @Override
    public Object doInBackground(Object data) {
        return parseResult((String) data);
    }

    @Override
    public void onFailed(RequestError error) {
    }

    /**
     * Parses the result.
     * 
     * @param response
     *            the response
     * @return the string
     */
    public String parseResult(String response) {
        return null;
    }

    public void onResult(String result) {
    }
}
