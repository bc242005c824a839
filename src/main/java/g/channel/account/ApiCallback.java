/*
 * Result of an account request; an error also carries a response code.
 */
package g.channel.account;

public abstract class ApiCallback {
    public abstract void onSuccess(ApiResult response);

    public abstract void onError(ApiResult response, int responseCode);
}
