/*
 * NetCallback counterpart typed with RetrofitCall and RetrofitResponse, adapted inside
 * HttpCall.enqueue.
 */
package g.wrapper.baselib.ttnet;

public interface ResponseCallback<T> {
    void onResponse(RetrofitCall<T> call, RetrofitResponse<T> response);

    void onFailure(RetrofitCall<T> call, Throwable t);
}
