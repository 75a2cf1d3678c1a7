package unnamed;

/** Sizes of a packed key: how many values it holds and how many bits each value takes. */
public final class ParameterSet {
    public final String name;
    public final int count;
    public final int bitsPerValue;

    public ParameterSet(String name, int count, int bitsPerValue) {
        this.name = name;
        this.count = count;
        this.bitsPerValue = bitsPerValue;
    }
}
