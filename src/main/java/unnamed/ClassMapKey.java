/*
 * Runtime-visible annotation with three optional class attributes, each defaulting to Void.class
 * when left unset.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ClassMapKey {
    Class content() default Void.class;

    Class keys() default Void.class;

    Class value() default Void.class;
}
