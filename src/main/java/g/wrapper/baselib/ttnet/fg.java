package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** As Url. */
@Retention(RetentionPolicy.RUNTIME)
public @interface fg {}
