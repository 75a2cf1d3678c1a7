package unnamed;

import java.util.Collection;

/**
 * A Java array type; its annotations are the ones written on the type use.
 */
public interface JavaArrayType {
    Collection getAnnotations();
}
