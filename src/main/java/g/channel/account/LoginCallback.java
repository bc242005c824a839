/*
 * Turns each network answer or failure into exactly one call of onLoginSuccess or onLoginError,
 * which subclasses implement. The context, platform id and platform key are kept for those
 * subclasses to use.
 */
package g.channel.account;

import android.content.Context;

import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import g.wrapper.baselib.ttnet.NetCall;
import g.wrapper.baselib.ttnet.NetCallback;
import g.wrapper.baselib.ttnet.NetResponse;

/** Parses the passport login's answer into LoginResponse. */
public abstract class LoginCallback implements NetCallback<String> {
    protected final Context context;
    protected final String platFormId;
    protected final String platFormKey;

    public LoginCallback(Context context, String platFormId, String platFormKey) {
        this.context = context;
        this.platFormId = platFormId;
        this.platFormKey = platFormKey;
    }

    public abstract void onLoginSuccess(LoginResponse loginResponse);

    public abstract void onLoginError(LoginResponse loginResponse);

    @Override
    public void onResponse(NetCall<String> call, NetResponse<String> response) {
        LoginResponse loginResponse = new LoginResponse();
        try {
            // A body that is not a JSON object throws a RuntimeException and lands in the catch
            // below. On the failure path, a missing data object or a missing error_code does the
            // same.
            JsonObject answer = JsonParser.parseString(response.body()).getAsJsonObject();
            JsonObject data = answer.getAsJsonObject("data");
            // Success depends only on the top-level message being exactly "success". A null or any
            // other message takes the error branch.
            loginResponse.result = "success".equals(text(answer, "message"));
            loginResponse.logId = text(answer, "log_id");
            if (loginResponse.result) {
                loginResponse.userInfo = new Gson().fromJson(data, UserInfoData.class);
            } else {
                loginResponse.error = data.get("error_code").getAsInt();
                loginResponse.errorMsg = text(data, "description");
                // A missing detail_error_code gives 0. A missing description or detail_error_msg
                // gives null through text.
                loginResponse.mDetailErrorCode = data.has("detail_error_code") ? data.get("detail_error_code").getAsInt() : 0;
                loginResponse.mDetailErrorMsg = text(data, "detail_error_msg");
            }
        } catch (RuntimeException e) {
            loginResponse.result = false;
            // The HTTP status code becomes the error code, so a malformed 200 answer reports error
            // 200.
            loginResponse.error = response.code();
            loginResponse.errorMsg = "bad answer";
        }
        // Reached after both the parse path and the catch, so even an unparseable answer yields
        // one callback.
        if (loginResponse.result) {
            onLoginSuccess(loginResponse);
        } else {
            onLoginError(loginResponse);
        }
    }

    @Override
    public void onFailure(NetCall<String> call, Throwable t) {
        LoginResponse loginResponse = new LoginResponse();
        // A transport failure uses error -1 and the throwable's message, which may be null. The
        // detail code stays 0 and the log id stays null.
        loginResponse.error = -1;
        loginResponse.errorMsg = t.getMessage();
        onLoginError(loginResponse);
    }

    /**
     * Treats an absent key and a JSON null alike by returning null. An object or array value
     * throws from getAsString.
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
