package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so reflection can read it. By default content and value are always included,
 * with no filter class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonInclusion {
    Class contentFilter() default Void.class;

    IncludeMode content() default IncludeMode.ALWAYS;

    Class valueFilter() default Void.class;

    IncludeMode value() default IncludeMode.ALWAYS;
}
