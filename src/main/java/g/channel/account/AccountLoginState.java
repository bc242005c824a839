/*
 * Process-wide login flags held in static volatile fields, so a value written on one thread is
 * seen by reads on others; onLoginSuccess sets all three after each login.
 */
package g.channel.account;

public class AccountLoginState {
    private static volatile boolean isLogin;
    private static volatile boolean isAutoLogin;
    private static volatile boolean isFirstLogin;

    public static void setGsdkAccountIsLogin(boolean login) {
        isLogin = login;
    }

    public static boolean isGsdkAccountIsLogin() {
        return isLogin;
    }

    public static void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public static boolean isAutoLogin() {
        return isAutoLogin;
    }

    public static void setFirstLogin(boolean firstLogin) {
        isFirstLogin = firstLogin;
    }

    public static boolean isFirstLogin() {
        return isFirstLogin;
    }
}
