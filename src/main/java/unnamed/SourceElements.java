package unnamed;

/**
 * The source of declarations that have none, such as synthesized members.
 */
public final class SourceElements {
    public static final NoSourceTypeConstructor NO_SOURCE = new NoSourceTypeConstructor(7);

    private SourceElements() {
    }
}
