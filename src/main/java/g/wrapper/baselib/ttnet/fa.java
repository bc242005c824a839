package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** One query value, named a. */
@Retention(RetentionPolicy.RUNTIME)
public @interface fa {
    String a();
}
