/*
 * HTTP outcome of a pay request: the raw response body, or a PayError.
 */
package g.channel.account;

public interface PayCallback {
    void onResponse(String body);

    void onFailed(PayError error);
}
