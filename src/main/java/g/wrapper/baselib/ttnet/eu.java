package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** HTTP POST, as POST, to the path a or the fg parameter. */
@Retention(RetentionPolicy.RUNTIME)
public @interface eu {
    String a() default "";
}
