package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** One query parameter, its name in value. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Query {
    /**
     * The query name. A null argument adds no entry.
     */
    String value();
}
