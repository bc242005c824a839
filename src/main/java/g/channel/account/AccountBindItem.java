package g.channel.account;

/**
 * One row of the user center's bind list: a platform's login way and whether it is bound.
 */
public class AccountBindItem {
    public final LoginType loginType;
    public final boolean isBind;

    public AccountBindItem(LoginType loginType, boolean isBind) {
        this.loginType = loginType;
        this.isBind = isBind;
    }
}
