package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** An object sent as the JSON body. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Body {}
