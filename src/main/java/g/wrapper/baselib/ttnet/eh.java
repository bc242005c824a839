package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** As FormUrlEncoded. */
@Retention(RetentionPolicy.RUNTIME)
public @interface eh {}
