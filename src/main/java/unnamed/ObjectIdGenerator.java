package unnamed;

/**
 * Converts a value into the value that is written in its place, as named by a converter
 * annotation on the property.
 */
public interface ObjectIdGenerator {
    Object convert(Object value);
}
