package g.channel.account;

/**
 * A store product bought by its id.
 */
public class ProductPayParams extends PayParams {
    /**
     * Used as the store product id and sent to the server as product_id.
     */
    public final String productId;

    public ProductPayParams(String productId) {
        this.productId = productId;
    }
}
