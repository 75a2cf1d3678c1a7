/*
 * Runtime-visible annotation holding one string, with a fixed default when omitted.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Reference2 {
    String value() default "defaultReference";
}
