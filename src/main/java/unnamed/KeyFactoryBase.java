package unnamed;

import java.security.GeneralSecurityException;

/**
 * Creates new keys of one key type from a key format. The format is parsed and checked before a
 * key is made from it, so a bad format fails before any key material is drawn.
 */
public abstract class KeyFactoryBase {
    public abstract MessageLite parseKeyFormat(ByteSequence serializedKeyFormat) throws InvalidProtoException;

    public abstract void validateKeyFormat(MessageLite keyFormat) throws GeneralSecurityException;

    public abstract MessageLite createKey(MessageLite keyFormat) throws GeneralSecurityException;
}
