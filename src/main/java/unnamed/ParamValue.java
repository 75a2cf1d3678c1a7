package unnamed;

/**
 * One decoded parameter of a contract event: its ABI type and its value as text.
 */
public final class ParamValue {
    public final String type;
    public final String value;

    public ParamValue(String type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
