package g.channel.account;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The store's details of the asked products: each product id with its price.
 */
public class ProductDetails {
    public int code;
    public String message;
    /**
     * LinkedHashMap keeps the prices in the order they are added.
     */
    public final Map<String, String> prices = new LinkedHashMap<>();
}
