package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The FieldMap is sent as a form body. */
@Retention(RetentionPolicy.RUNTIME)
public @interface FormUrlEncoded {}
