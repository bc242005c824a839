package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** HTTP GET of the path in value or the Url parameter. */
@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
    /**
     * An empty value leaves the path to a Url parameter.
     */
    String value() default "";
}
