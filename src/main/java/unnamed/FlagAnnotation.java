/*
 * Runtime-visible annotation holding one boolean that is true unless set otherwise.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FlagAnnotation {
    boolean value() default true;
}
