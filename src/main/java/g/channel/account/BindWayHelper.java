package g.channel.account;

/**
 * The bind way reported for a visitor bind: the user type, and 1 more when a password login led
 * to it.
 */
public class BindWayHelper {
    public static int getBindWayByUserType(int userType, boolean isPwdLogin) {
        return userType * 10 + (isPwdLogin ? 1 : 0);
    }
}
