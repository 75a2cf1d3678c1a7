package unnamed;

import java.util.List;

/**
 * How a value (inline) class is stored: the names and types of the properties its values unwrap
 * to. An inline class has exactly one.
 */
public class ValueRepresentation {
    public final List propertyNames;
    public final List propertyTypes;

    public ValueRepresentation(List propertyNames, List propertyTypes) {
        this.propertyNames = propertyNames;
        this.propertyTypes = propertyTypes;
    }

    public boolean isInline() {
        return this.propertyNames.size() == 1;
    }
}
