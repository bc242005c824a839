package g.wrapper.baselib.ttnet;

/**
 * One request header.
 */
public class dx {
    public final String name;
    public final String value;

    public dx(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
