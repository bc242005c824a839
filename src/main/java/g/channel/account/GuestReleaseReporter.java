package g.channel.account;

/**
 * Reports the monitor events of sign-in, visitor bind and guest release, each with its parameters.
 */
public class GuestReleaseReporter {
    public static void authLoginFailMonitor(int code, String showCode, String message, String platformName, String stage) {
        GuestResetTracker.report("GuestReleaseReporter", "auth_login_fail", code, showCode, message, platformName, stage);
    }

    public static void authLoginFailMonitor(int code, String showCode, String message, String detailCode, String detailMessage, String platformName, String stage) {
        GuestResetTracker.report("GuestReleaseReporter", "auth_login_fail", code, showCode, message, detailCode, detailMessage, platformName, stage);
    }

    public static void authVisitorBindSuccessMonitor(long userId, int bindWay, long duration) {
        GuestResetTracker.report("GuestReleaseReporter", "auth_visitor_bind_success", userId, bindWay, duration);
    }

    public static void authVisitorBindFailMonitor(int code, int error, String message, int bindWay) {
        GuestResetTracker.report("GuestReleaseReporter", "auth_visitor_bind_fail", code, error, message, bindWay);
    }

    public static void phoneBindVisitorSuccessMonitor(long duration) {
        GuestResetTracker.report("GuestReleaseReporter", "phone_bind_visitor_success", duration);
    }

    public static void phoneBindVisitorFailMonitor(int code, int responseCode, String message) {
        GuestResetTracker.report("GuestReleaseReporter", "phone_bind_visitor_fail", code, responseCode, message);
    }

    public static void releaseGuestSuccess() {
        GuestResetTracker.report("GuestReleaseReporter", "release_guest_success");
    }

    public static void releaseGuestFail(int code, String message) {
        GuestResetTracker.report("GuestReleaseReporter", "release_guest_fail", code, message);
    }
}
