/*
 * Immutable pair of a value string and the label shown for it.
 */
package unnamed;

public final class LabelledValue {
    public final String value;
    public final String label;

    public LabelledValue(String value, String label) {
        this.value = value;
        this.label = label;
    }
}
