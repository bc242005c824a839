/*
 * Holds one name and value pair, which HttpCall.execute sets on the connection as a request
 * property.
 */
package g.wrapper.baselib.ttnet;

/**
 * One request header.
 */
public class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
