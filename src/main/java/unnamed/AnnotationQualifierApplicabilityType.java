package unnamed;

/**
 * Where a nullability annotation stands on a Java declaration; a bound of a type parameter is read
 * more leniently than the other places.
 */
public enum AnnotationQualifierApplicabilityType {
    METHOD_RETURN_TYPE,
    VALUE_PARAMETER,
    FIELD,
    TYPE_USE,
    TYPE_PARAMETER_BOUNDS,
    TYPE_PARAMETER
}
