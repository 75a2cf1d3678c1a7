package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A Java class as the resolver reads it: its declared methods, fields and record components.
 */
public interface ClassData {
    Collection getFunctions();

    Collection getProperties();

    ArrayList getTypeAliases();
}
