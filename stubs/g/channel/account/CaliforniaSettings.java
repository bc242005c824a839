package g.channel.account;

/**
 * Stand-in for the Facebook SDK's California limited-data-use setting.
 */
public class CaliforniaSettings {
    public static void setEnableLDUForCalifornia() {
    }
}
