/*
 * Generic result callback: data of type T, or a failure code and message.
 */
package g.channel.account;

public interface AwardsCallback<T> {
    void onSuccess(T data);

    void onFailed(int code, String message);
}
