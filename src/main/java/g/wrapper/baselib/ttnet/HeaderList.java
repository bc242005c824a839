package g.wrapper.baselib.ttnet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A list of Header values. */
@Retention(RetentionPolicy.RUNTIME)
public @interface HeaderList {}
