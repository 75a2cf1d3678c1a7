package unnamed;

import java.util.Map;

/**
 * An annotation applied to a declaration: which annotation class it is, its type, where it was
 * written and the values of its arguments by parameter name.
 */
public interface AnnotationModel extends AnnotationItem {
    ClassName getFqName();

    ResolvedType getType();

    SourceElement getSource();

    Map getAllValueArguments();
}
