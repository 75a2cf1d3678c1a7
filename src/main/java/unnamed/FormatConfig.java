package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation used to define per-property or per-type formatting overrides.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FormatConfig {
    
    /**
     * Optional override for shape to use
     * 
     * @return Shape override to use, if defined; {@code ml2.ANY} if using defaults
     */
    public abstract ml2 shape() default ml2.ANY;

    /**
     * Optional features to enable
     * 
     * @return Features to enable
     */
    public abstract kl2[] with() default {};

    /**
     * Optional features to disable
     * 
     * @return Features to disable
     */
    public abstract kl2[] without() default {};

    /**
     * Formatting pattern to use; empty if not specified.
     */
    public abstract String pattern() default "";

    /**
     * Optional locale to use for formatter, if any.
     */
    public abstract String locale() default "##default";

    /**
     * Optional timezone to use, if any.
     */
    public abstract String timezone() default "##default";

    /**
     * Optional radix to use for numbers; -1 if not specified.
     */
    public abstract int radix() default -1;

    /**
     * Level of leniency to use.
     */
    public abstract ky3 lenient() default ky3.DEFAULT;
    
}
