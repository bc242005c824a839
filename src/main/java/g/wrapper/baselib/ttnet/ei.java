package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** HTTP GET, as GET, of the path a or the fg parameter. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ei {
    String a() default "";
}
