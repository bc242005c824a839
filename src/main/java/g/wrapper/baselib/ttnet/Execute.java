package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The execute flag: a LiveData request starts when observed only if true. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Execute {}
