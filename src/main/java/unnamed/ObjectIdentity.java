/*
 * Runtime-retained annotation describing object identity: a required generator class, an id
 * property name defaulting to @id, Jackson's SimpleObjectIdResolver as the default resolver and
 * Object as the default scope.
 */
package unnamed;

import com.fasterxml.jackson.annotation.SimpleObjectIdResolver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectIdentity {
    Class<?> generator();
    
    String property() default "@id";

    Class<?> resolver() default SimpleObjectIdResolver.class;
    
    Class<?> scope() default Object.class;
}
