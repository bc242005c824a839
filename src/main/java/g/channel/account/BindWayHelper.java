/*
 * Encodes a bind way as user type times ten, plus one for a password login. For example, user type
 * 5 with a password gives 51.
 */
package g.channel.account;

public class BindWayHelper {
    public static int getBindWayByUserType(int userType, boolean isPwdLogin) {
        return userType * 10 + (isPwdLogin ? 1 : 0);
    }
}
