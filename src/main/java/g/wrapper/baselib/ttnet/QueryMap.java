package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Query-string entries. */
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryMap {}
