package unnamed;

/**
 * Value kept in the static slots of ConstantsHolder and SingletonHolder.
 */
public final class HeldInstance {
    public Object value;
}
