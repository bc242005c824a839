package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** As FieldMap. */
@Retention(RetentionPolicy.RUNTIME)
public @interface eg {}
