/*
 * Outcome of a pay step. PayManager passes through any server or transport code other than the
 * three defined here. For example, a notify answer with code 5 reaches the caller as code 5 with
 * the server's message.
 */
package g.channel.account;

public class PayResult {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NOT_PAID = -2;
    public static final int CODE_NOT_FOUND = -3;

    public final int code;
    public final String message;
    public final String orderId;
    public final String productId;

    public PayResult(int code, String message, String orderId, String productId) {
        this.code = code;
        this.message = message;
        this.orderId = orderId;
        this.productId = productId;
    }
}
