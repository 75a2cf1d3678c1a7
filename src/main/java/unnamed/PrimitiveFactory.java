package unnamed;

import java.security.GeneralSecurityException;

/** Makes primitives of one class from a key; a key manager holds one factory per primitive class it supports. */
public abstract class PrimitiveFactory {
    public final Class primitiveClass;

    public PrimitiveFactory(Class primitiveClass) {
        this.primitiveClass = primitiveClass;
    }

    public abstract Object getPrimitive(Object key) throws GeneralSecurityException;
}
