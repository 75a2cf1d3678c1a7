package unnamed;

import java.util.List;

/**
 * A Java field (an enum entry, for the class scopes) with its annotation descriptors. A reflected
 * field is its own source element.
 */
public final class ReflectJavaField implements SourceElement {
    public final UnderlyingName name;
    public final List annotations;

    public ReflectJavaField(UnderlyingName name, List annotations) {
        this.name = name;
        this.annotations = annotations;
    }

    @Override
    public String toString() {
        return "field " + this.name;
    }
}
