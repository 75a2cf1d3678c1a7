package unnamed;

/**
 * One argument of a Java annotation, as listed by JavaAnnotationElement.getArguments.
 */
public interface AnnotationArgument {
}
