/*
 * Base for key managers whose subclasses supply key parsing, validation, the type URL and the key
 * material type; in the form built from a class and factories it indexes one factory per primitive
 * class and hands out primitives through getPrimitive. keyTypeIndex records which constructor ran:
 * 0 for the factory form, 1 for the form that stores a resolver context, type list and class
 * finder in the three shared fields, and toString switches on it.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class PrimitiveKeyManager {
    public final int keyTypeIndex;
    public final Object keyType;
    public final Object primitiveClass;
    public final Object factoriesByClass;

    public abstract KeyFactoryBase keyFactory();

    public abstract void validateKey(ProtoMessage key) throws GeneralSecurityException;

    public abstract String keyTypeUrl();

    public abstract ClassName newKeyData();

    public abstract ProtoMessage parseKey(ByteSequence serialized) throws InvalidProtoException;

    public abstract KeyMaterialType keyFormat();

    public int keyVersion() {
        return 1;
    }

    /**
     * An unsupported primitive class raises IllegalArgumentException naming the class, not
     * GeneralSecurityException.
     */
    public Object getPrimitive(ProtoMessage iv, Class<?> primitiveType) throws GeneralSecurityException {
        Map<Class<?>, PrimitiveFactory> map = (Map) this.factoriesByClass;
        PrimitiveFactory f = map.get(primitiveType);
        if (f != null) {
            return f.getPrimitive(iv);
        }
        throw new IllegalArgumentException("Requested primitive class " + primitiveType.getCanonicalName() + " not supported.");
    }

    @Override
    public String toString() {
        switch (this.keyTypeIndex) {
            case 1:
                return getClass().getSimpleName() + ": " + newKeyData();
            default:
                return super.toString();
        }
    }

    public PrimitiveKeyManager(ResolverContext impl, TypeList keyType, ClassFinder superclasses) {
        this.keyTypeIndex = 1;
        this.keyType = impl;
        this.primitiveClass = keyType;
        this.factoriesByClass = superclasses;
    }

    public PrimitiveKeyManager(Class cls, PrimitiveFactory[] factories) {
        this.keyTypeIndex = 0;
        this.keyType = cls;
        HashMap hashMap = new HashMap();
        for (PrimitiveFactory factory : factories) {
            Class cls2 = factory.primitiveClass;
            // A second factory for the same primitive class aborts construction.
            if (hashMap.containsKey(cls2)) {
                throw new IllegalArgumentException(ValueUtils.appendClassName(cls2, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
            }
            hashMap.put(cls2, factory);
        }
        // The first factory's class becomes the default primitive class; with no factories it is
        // Void, which EncoderHolder's key manager constructor also accepts.
        if (factories.length > 0) {
            cls = factories[0].primitiveClass;
        } else {
            cls = Void.class;
        }
        this.primitiveClass = cls;
        this.factoriesByClass = Collections.unmodifiableMap(hashMap);
    }
}
