package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** As QueryMap. */
@Retention(RetentionPolicy.RUNTIME)
public @interface fb {}
