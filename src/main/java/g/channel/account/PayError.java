/*
 * Mutable error built by chained setters that each return this, for example new
 * PayError().withErrorCode(1).withMessage("x"). Fields that are never set stay 0 or null.
 */
package g.channel.account;

public class PayError {
    public int code;
    public int detailCode;
    public String message;

    public PayError withErrorCode(int code) {
        this.code = code;
        return this;
    }

    public PayError withDetailErrorCode(int detailCode) {
        this.detailCode = detailCode;
        return this;
    }

    public PayError withMessage(String message) {
        this.message = message;
        return this;
    }
}
