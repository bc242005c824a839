package g.channel.account;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Reports the agreement, login, bind and guest-reset events, each with its parameters.
 */
public class GuestResetTracker {
    static void report(String tag, String event, Object... params) {
        Timber.tag(tag).i("%s %s", event, Arrays.toString(params));
    }

    public static void sendAgreementShow() {
        report("GuestResetTracker", "agreement_show");
    }

    public static void sendAgreementSuccess() {
        report("GuestResetTracker", "agreement_success");
    }

    public static void startResetCall() {
        report("GuestResetTracker", "reset_guest_call");
    }

    public static void resetResult(int code, String message, boolean success, boolean isVisitor) {
        report("GuestResetTracker", "reset_guest_result", code, message, success, isVisitor);
    }

    public static void sendAuthorizedPassportLoginRes(String code, String message, long duration) {
        report("GuestResetTracker", "passport_login_res", code, message, duration);
    }

    public static void guestBindShow() {
        report("GuestResetTracker", "guest_bind_show");
    }

    public static void sendLoginFail(int loginWay, String code, int error, String message, String extraMessage, String logId, int loginType) {
        report("GuestResetTracker", "login_fail", loginWay, code, error, message, extraMessage, logId, loginType);
    }

    public static String combineExtraMsg(String detailCode, String detailMessage) {
        return detailCode + ":" + detailMessage;
    }

    public static void rebindResult(String bindType, String code, String message, int source) {
        report("GuestResetTracker", "rebind_result", bindType, code, message, source);
    }
}
