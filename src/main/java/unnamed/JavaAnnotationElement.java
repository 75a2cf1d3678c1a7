package unnamed;

import java.util.List;

/**
 * An annotation as written on a Java declaration, with its arguments in source order.
 */
public interface JavaAnnotationElement {
    List getArguments();
}
