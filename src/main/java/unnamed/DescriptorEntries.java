package unnamed;

/**
 * Makes the static members that every enum class has.
 */
public final class DescriptorEntries {
    private DescriptorEntries() {
    }

    /** valueOf(value: String): the entry of that name. */
    public static DescriptorEntry firstEntry(ClassDescriptorBase enumClass) {
        return new DescriptorEntry(enumClass, UnderlyingName.identifier("valueOf"), false);
    }

    /** values(): every entry in declaration order. */
    public static DescriptorEntry secondEntry(ClassDescriptorBase enumClass) {
        return new DescriptorEntry(enumClass, UnderlyingName.identifier("values"), false);
    }

    /** The entries property: the same entries as an immutable list. */
    public static DescriptorEntry singleEntry(ClassDescriptorBase enumClass) {
        return new DescriptorEntry(enumClass, UnderlyingName.identifier("entries"), true);
    }
}
