package g.wrapper.baselib.ttnet;

/**
 * The name the pay request interfaces give NetCall, with their callback type.
 */
public interface RetrofitCall<T> extends NetCall<T> {
    void enqueue(ResponseCallback<T> callback);
}
