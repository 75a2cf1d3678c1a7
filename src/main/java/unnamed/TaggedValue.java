package unnamed;

/**
 * Two values carried together, such as a page's title with its fragment, or an imported wallet
 * with how it was imported.
 */
public final class TaggedValue {
    public final Object first;
    public final Object second;

    public TaggedValue(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
