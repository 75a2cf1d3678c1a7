/*
 * Runtime-visible annotation holding extra names, empty by default, and a false-by-default flag.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AlternateNames {
    String[] value() default {};

    boolean alphabetic() default false;
}
