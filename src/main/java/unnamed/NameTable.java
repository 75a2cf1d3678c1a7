package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The strings of one class's Kotlin metadata. Names and types in metadata refer to them by index,
 * so each string is stored once.
 */
public final class NameTable {
    public final List<String> strings;

    public NameTable(List<String> strings) {
        this.strings = new ArrayList<>(strings);
    }

    public String getString(int index) {
        return this.strings.get(index);
    }

    public UnderlyingName getName(int index) {
        return UnderlyingName.fromString(getString(index));
    }
}
