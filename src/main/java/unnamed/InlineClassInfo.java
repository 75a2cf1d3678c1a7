package unnamed;

import java.util.Collections;

/**
 * How an inline class is stored: its values unwrap to the one underlying property, of this name
 * and type.
 */
public final class InlineClassInfo extends ValueRepresentation {
    public final UnderlyingName name;
    public final UnderlyingTypeRef typeRef;

    public InlineClassInfo(UnderlyingName name, UnderlyingTypeRef typeRef) {
        super(Collections.singletonList(name), Collections.singletonList(typeRef));
        Intrinsics.checkNotNullParameter(name, "underlyingPropertyName");
        Intrinsics.checkNotNullParameter(typeRef, "underlyingType");
        this.name = name;
        this.typeRef = typeRef;
    }

    @Override
    public String toString() {
        return "InlineClassRepresentation(underlyingPropertyName=" + this.name + ", underlyingType=" + this.typeRef + ')';
    }
}
