package unnamed;

import java.security.GeneralSecurityException;

/**
 * Creates new keys of one key type from a key format. The format is parsed and checked before a
 * key is made from it, so a bad format fails before any key material is drawn.
 */
public abstract class KeyFactoryBase {
    public abstract ProtoMessage parseKeyFormat(ByteSequence serializedKeyFormat) throws InvalidProtoException;

    public abstract void validateKeyFormat(ProtoMessage keyFormat) throws GeneralSecurityException;

    public abstract ProtoMessage createKey(ProtoMessage keyFormat) throws GeneralSecurityException;
}
