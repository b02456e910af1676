package cn.egame.terminal.snsforgame.ui;

import android.content.Context;
import android.text.TextUtils;

public class AccountRegister {

    private Context context = null;

    private int clientType;

    private RegisterData data = null;

    private String apiUrl = null;

    /**
     * Instantiates a new account register.
     * 
     * @param context
     *            the context
     * @param appId
     *            the client id
     * @param phone
     *            the phone
     * @param password
     *            the password
     * @param clientType
     *            the client_type
     * @param partnersId
     *            the partner_id
     */
    public AccountRegister(Context context, String appId, String phone, String password, int clientType,
            String partnersId) {
        this.context = context;
        this.clientType = clientType;
        this.data = new RegisterData();
        data.clientId = appId;
        data.phone = phone;
        data.password = password;
        data.fromer = partnersId;
        // The IMSI is read once here and reused for every later registration request.
        data.imsi = AccountUtils2.getImsi(this.context);
    }

    /**
     * Instantiates a new account register.
     * 
     * @param context
     *            the context
     * @param appId
     *            the client id
     * @param phone
     *            the phone
     * @param password
     *            the password
     * @param clientType
     *            the client_type
     * @param partnersId
     *            the partner_id
     */
    public AccountRegister(Context context, String appId, String phone, String password, String clientType,
            String partnersId) {
        // Integer.valueOf throws NumberFormatException when clientType is null or not a decimal
        // integer.
        this(context, appId, phone, password, Integer.valueOf(clientType), partnersId);
    }

    /**
     * Check clientId.
     * 
     * @param callback
     *            the callback
     */
    public void checkClientId(final ResultCallback callback) {
        // Only the client id is checked here, and the phone goes out through sendValidateCode, not
        // sendValidateCodeWithCheck.
        if (TextUtils.isEmpty(data.clientId)) {
            callback.onError(-5, "The ClientId is null or empty.");
        } else {
            ValidateCodeApi.sendValidateCode(data.phone, clientType, new PhoneCheckCallback(this, callback));
        }
    }

    /**
     * Send validate code.
     * 
     * @param callback
     *            the callback
     */
    public void sendValidateCode(final ResultCallback callback) {
        if (TextUtils.isEmpty(data.phone)) {
            callback.onError(-5, "The phone is null or empty.");
        } else {
            ValidateCodeApi.sendValidateCodeWithCheck(data.phone, clientType, new PhoneCheckCallback(this, callback));
        }
    }

    /**
     * Verify validate code.
     * 
     * @param code
     *            the code
     * @param callback
     *            the callback
     */
    public void verifyValidateCode(final String code, final ResultCallback callback) {
        // The code is kept so postRegister can send it as check_code, so this call has to come
        // before registerWithPassword.
        data.checkCode = code;
        ValidateCodeApi.verifyValidateCode(data.phone, clientType, data.checkCode, new PasswordCallback(this, callback));
    }

    /**
     * Register with password.
     * 
     * @param password
     *            the password
     * @param callback
     *            the callback
     */
    public void registerWithPassword(final String password, final ResultCallback callback) {
        // An empty password is rejected before it replaces the one given to the constructor.
        if (TextUtils.isEmpty(password)) {
            callback.onError(-5, "The password is null or empty.");
        } else {
            data.password = password;
            postRegister(callback);
        }
    }

    /**
     * Post register.
     * 
     * @param callback
     *            the callback
     */
    private void postRegister(final ResultCallback callback) {
        FormParams params = new FormParams();
        params.add("username", data.phone);
        params.add("password", data.password);
        params.add("client_id", data.clientId);
        params.add("imsi", data.imsi);
        params.add("fromer", data.fromer);
        params.add("check_code", data.checkCode);
        // The form params are the POST body, so the password and check code stay out of the
        // address. A set postBody is sent in their place, and the params then follow the default
        // URL's "?" (a non-empty apiUrl is used as is and must end the same way).
        final String targetUrl = getRegisterUrl() + (data.postBody != null ? params.toString() : "");
        final HttpRequest request = new HttpRequestBuilder().setMethod(1).setFormat(0)
                .setBody(data.postBody != null ? data.postBody : params.toString()).build();
        ChannelHolder.request(targetUrl, request, new RegisterCallback(this, callback));
    }

    /**
     * Gets the register url.
     * 
     * @return the register url
     */
    private String getRegisterUrl() {
        if (!TextUtils.isEmpty(apiUrl)) {
            return apiUrl;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(ApiConfig.getBaseUrl()).append("/api/v1/user/register.json?");
        return sb.toString();
    }
}
