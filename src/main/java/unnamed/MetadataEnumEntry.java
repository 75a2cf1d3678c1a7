package unnamed;

import java.util.List;

/**
 * One enum entry as recorded in a class's Kotlin metadata: its name and its annotations.
 */
public final class MetadataEnumEntry {
    public final UnderlyingName name;
    public final List annotations;

    public MetadataEnumEntry(UnderlyingName name, List annotations) {
        this.name = name;
        this.annotations = annotations;
    }
}
