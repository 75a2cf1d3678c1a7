package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An annotation with no members, so every instance of it is equal to every other.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NoArgAnnotation {
}
