package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.OptBoolean;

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
    public abstract JsonFormat.Shape shape() default JsonFormat.Shape.ANY;

    /**
     * Optional features to enable
     * 
     * @return Features to enable
     */
    public abstract JsonFormat.Feature[] with() default {};

    /**
     * Optional features to disable
     * 
     * @return Features to disable
     */
    public abstract JsonFormat.Feature[] without() default {};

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
    public abstract OptBoolean lenient() default OptBoolean.DEFAULT;
    
}
