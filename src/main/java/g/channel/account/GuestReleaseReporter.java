/*
 * Gives named monitor events for sign-in failure, visitor binding, phone binding and guest
 * release. Each method passes a fixed event name and its arguments to GuestResetTracker.report,
 * which logs them as one Timber line. The overloads differ only in how many details go into the
 * logged parameter list.
 */
package g.channel.account;

public class GuestReleaseReporter {
    public static void authLoginFailMonitor(int code, String showCode, String message, String platformName, String stage) {
        GuestResetTracker.report("auth_login_fail", code, showCode, message, platformName, stage);
    }

    /**
     * Uses the same event name as the shorter overload, so in the log the two can be told apart
     * only by the length of the parameter list.
     */
    public static void authLoginFailMonitor(int code, String showCode, String message, String detailCode, String detailMessage, String platformName, String stage) {
        GuestResetTracker.report("auth_login_fail", code, showCode, message, detailCode, detailMessage, platformName, stage);
    }

    public static void authVisitorBindSuccessMonitor(long userId, int bindWay, long duration) {
        GuestResetTracker.report("auth_visitor_bind_success", userId, bindWay, duration);
    }

    public static void authVisitorBindFailMonitor(int code, int error, String message, int bindWay) {
        GuestResetTracker.report("auth_visitor_bind_fail", code, error, message, bindWay);
    }

    public static void phoneBindVisitorSuccessMonitor(long duration) {
        GuestResetTracker.report("phone_bind_visitor_success", duration);
    }

    public static void phoneBindVisitorFailMonitor(int code, int responseCode, String message) {
        GuestResetTracker.report("phone_bind_visitor_fail", code, responseCode, message);
    }

    public static void releaseGuestSuccess() {
        GuestResetTracker.report("release_guest_success");
    }

    public static void releaseGuestFail(int code, String message) {
        GuestResetTracker.report("release_guest_fail", code, message);
    }
}
