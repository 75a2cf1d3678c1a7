package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation holding a class reference as its value.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassHolder
{
        /**
         * Class that annotation argument bundle holds, as value.
         */
        public Class<?> value() default NoClassGiven.class;
}
