/*
 * Logs account events as info lines under the gsdk_event tag. Each public event method passes a
 * fixed event name and its arguments to report. combineExtraMsg only builds text and logs nothing.
 */
package g.channel.account;

import java.util.Arrays;

import timber.log.Timber;

public class GuestResetTracker {
    /**
     * Logs the event name followed by Arrays.toString of the parameters. For example,
     * report("rebind_result", "a", "0", "ok", 2) logs "rebind_result [a, 0, ok, 2]", and a call
     * with no parameters logs "[]".
     */
    static void report(String event, Object... params) {
        Timber.tag("gsdk_event").i("%s %s", event, Arrays.toString(params));
    }

    public static void sendAgreementShow() {
        report("agreement_show");
    }

    public static void sendAgreementSuccess() {
        report("agreement_success");
    }

    public static void startResetCall() {
        report("reset_guest_call");
    }

    public static void resetResult(int code, String message, boolean success, boolean isVisitor) {
        report("reset_guest_result", code, message, success, isVisitor);
    }

    public static void sendAuthorizedPassportLoginRes(String code, String message, long duration) {
        report("passport_login_res", code, message, duration);
    }

    public static void guestBindShow() {
        report("guest_bind_show");
    }

    public static void sendLoginFail(int loginWay, String code, int error, String message, String extraMessage, String logId, int loginType) {
        report("login_fail", loginWay, code, error, message, extraMessage, logId, loginType);
    }

    /**
     * There is no null check, so a null part becomes the text "null". For example, (null, "x")
     * gives "null:x".
     */
    public static String combineExtraMsg(String detailCode, String detailMessage) {
        return detailCode + ":" + detailMessage;
    }

    public static void rebindResult(String bindType, String code, String message, int source) {
        report("rebind_result", bindType, code, message, source);
    }
}
