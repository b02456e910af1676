/*
 * Handles a reset-password response: doInBackground parses the JSON and keeps its code in a field,
 * and onSuccess reads that field to pick an error. On success it stores the user data, account,
 * account history, login type 2 and the logged-in flag through AccountUtils2 before reporting
 * success. Transport failures map to -10003.
 */
package cn.egame.terminal.snsforgame.ui;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response of a reset password request.
 */
class ResetPasswordTask implements AsyncCallback {

    /** The callback. */
    private final ResultCallback callback;

    final AccountSession session;

    /** The code. */
    private int code;

    /**
     * Instantiates a new reset password task.
     */
    ResetPasswordTask(AccountSession session, ResultCallback callback) {
        this.session = session;
        this.callback = callback;
        code = 0;
    }

    @Override
    public void onSuccess(Object target) {
        handleResult((UserData) target);
    }

    @Override
    public Object doInBackground(Object data) throws JSONException {
        return parseResponse((String) data);
    }

    /**
     * Parses the response.
     * 
     * @param response
     *            the response
     * @return the user data
     * @throws JSONException
     */
    public UserData parseResponse(final String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        // A missing code counts as -10001; only code 0 leads to reading the ext object, and a
        // missing ext throws JSONException.
        code = json.optInt("code", -10001);
        UserData data = null;
        if (code == 0) {
            data = UserData.fromJson(json.getJSONObject("ext"));
        }
        return data;
    }

    /**
     * Handle result.
     * 
     * @param data
     *            the data
     */
    public void handleResult(final UserData data) {
        if (data == null) {
            // Server code -5 is reported as a password format error; any other case without data,
            // e.g. code 3, becomes -10001.
            if (code == -5) {
                callback.onError(-5, "Password format is wrong. Please check it again.");
            } else {
                callback.onError(-10001, "Reset password failed.");
            }
        } else {
            // These values are saved before onSuccess, so the caller already sees the stored
            // logged-in state.
            AccountUtils2.saveUserData(session.context, data);
            AccountUtils2.saveAccount(session.context, session.account);
            AccountUtils2.addAccountHistory(session.context, session.account);
            AccountUtils2.saveLoginType(session.context, 2);
            AccountUtils2.setLoggedIn(session.context, true);
            callback.onSuccess(0);
        }

    }

    @Override
    public void onFailed(RequestError error) {
        callback.onError(-10003, error.getLocalizedMessage());
    }

}
