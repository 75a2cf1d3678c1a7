package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Header fields in the order received or added. Names compare without regard to case.
 */
public final class HttpHeaders {
    /** Alternating names and values. */
    public final List<String> namesAndValues;

    public HttpHeaders(List<String> namesAndValues) {
        this.namesAndValues = Collections.unmodifiableList(new ArrayList<>(namesAndValues));
    }

    /**
     * The last value of the named field, or null when it is absent.
     */
    public String get(String name) {
        for (int i = this.namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(this.namesAndValues.get(i))) {
                return this.namesAndValues.get(i + 1);
            }
        }
        return null;
    }

    public int size() {
        return this.namesAndValues.size() / 2;
    }

    public String name(int index) {
        return this.namesAndValues.get(index * 2);
    }

    public String value(int index) {
        return this.namesAndValues.get(index * 2 + 1);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            out.append(name(i)).append(": ").append(value(i)).append('\n');
        }
        return out.toString();
    }
}
