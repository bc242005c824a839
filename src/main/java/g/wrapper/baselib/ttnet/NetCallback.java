/*
 * Receives a call's outcome; HttpCall delivers either method on the main thread.
 */
package g.wrapper.baselib.ttnet;

public interface NetCallback<T> {
    void onResponse(NetCall<T> call, NetResponse<T> response);

    void onFailure(NetCall<T> call, Throwable t);
}
