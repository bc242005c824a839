package g.wrapper.baselib.ttnet;

/**
 * For HttpCall the status is kept even when the body is null.
 */
public interface NetResponse<T> {
    int code();

    /**
     * The parsed body of a 2xx answer; null for an empty body or another status.
     */
    T body();

    /**
     * This depends only on the status, so a successful response can still have a null body.
     */
    default boolean isSuccessful() {
        return code() >= 200 && code() < 300;
    }
}
