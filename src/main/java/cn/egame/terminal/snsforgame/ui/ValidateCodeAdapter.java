/*
 * Adapts a validate-code listener to a ResultCallback: any success is passed on as 0, and error
 * codes are turned into messages with the caller's codes.
 */
package cn.egame.terminal.snsforgame.ui;

class ValidateCodeAdapter implements ValidateCodeListener {

    /** The callback. */
    private ResultCallback callback;

    final AccountSession session;

    /**
     * Instantiates a new validate code adapter.
     * 
     * @param callback
     *            the callback
     */
    public ValidateCodeAdapter(AccountSession session, ResultCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code) {
        callback.onSuccess(0);
    }

    @Override
    public void onError(int code) {
        // -5 keeps its code, -100004 becomes -10004 for an unregistered phone, and anything else
        // becomes -10003.
        if (code == -5) {
            callback.onError(-5, "The phone is null or empty.");
        } else if (code == -100004) {
            callback.onError(-10004, "The phone is not register.");
        } else {
            callback.onError(-10003, "GetValidateCodeWithPhoneCheck Error.");
        }
    }

}
