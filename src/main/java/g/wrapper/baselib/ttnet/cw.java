package g.wrapper.baselib.ttnet;

/**
 * The name the account request interfaces give NetCall.
 */
public interface cw<T> extends NetCall<T> {
}
