package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The request's full URL. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Url {}
