package unnamed;

import java.util.List;

/**
 * How a value class with several properties is stored: its values unwrap to all of them, names
 * and types in declaration order.
 */
public final class ValueClassInfo extends ValueRepresentation {
    public ValueClassInfo(List propertyNames, List propertyTypes) {
        super(propertyNames, propertyTypes);
    }

    @Override
    public String toString() {
        return "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=" + this.propertyNames + " / " + this.propertyTypes + ')';
    }
}
