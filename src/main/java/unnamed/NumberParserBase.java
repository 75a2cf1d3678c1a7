package unnamed;

/**
 * Base of the number-text parsers. They work on character ranges with static methods only, so the
 * base holds no state and is not instantiated.
 */
public abstract class NumberParserBase {
    protected NumberParserBase() {
    }
}
