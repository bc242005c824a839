/*
 * An immutable row for the bind list: a platform login type and whether the current user has bound
 * it.
 */
package g.channel.account;

public class AccountBindItem {
    public final LoginType loginType;
    public final boolean isBind;

    public AccountBindItem(LoginType loginType, boolean isBind) {
        this.loginType = loginType;
        this.isBind = isBind;
    }
}
