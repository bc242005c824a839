package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A list of dx headers. */
@Retention(RetentionPolicy.RUNTIME)
public @interface em {}
