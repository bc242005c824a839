package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Form fields. */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMap {}
