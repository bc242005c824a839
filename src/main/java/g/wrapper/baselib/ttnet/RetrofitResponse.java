/*
 * Immutable pair of status code and body; HttpCall.execute builds it, passing a null body for
 * non-2xx or empty answers.
 */
package g.wrapper.baselib.ttnet;

public class RetrofitResponse<T> implements NetResponse<T> {
    private final int code;
    private final T body;

    RetrofitResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public T body() {
        return body;
    }
}
