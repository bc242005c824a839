/*
 * Maps a platform to its user type, which is its login way, and maps a user type back to a
 * lowercase name.
 */
package g.channel.account;

public class PlatformNameHelper {
    public static int getUserType(Platform platform) {
        return platform.getLoginWay();
    }

    /**
     * Way 1 gives "visitor". Way 5 matches the first enum constant and yields its name in
     * lowercase, and any value with no match gives "unknown".
     */
    public static String getPlatformNameByUserType(int userType) {
        if (userType == LoginType.WAY_VISITOR) {
            return "visitor";
        }
        for (Platform platform : Platform.values()) {
            if (platform.getLoginWay() == userType) {
                return platform.name().toLowerCase();
            }
        }
        return "unknown";
    }
}
