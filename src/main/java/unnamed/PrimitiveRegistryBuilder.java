/*
 * A mutable builder of two registries: a maps ConstructorKey to PrimitiveConstructor, and b maps a
 * class to PrimitiveWrapper. It starts empty or as a copy of an existing RegistryContents.
 * Registering an existing key again is accepted only when the new object equals the stored one in
 * both directions. Otherwise GeneralSecurityException is thrown and propagates without being
 * declared.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class PrimitiveRegistryBuilder {
    public final HashMap a;
    public final HashMap b;

    public PrimitiveRegistryBuilder(RegistryContents registry) {
        // Copies into fresh maps, so registrations here leave the source registry's maps
        // unchanged.
        this.a = new HashMap(registry.a);
        this.b = new HashMap(registry.b);
    }

    public PrimitiveRegistryBuilder(int mode) {
        // Every mode starts with two empty maps.
        switch (mode) {
            case 1:
                this.a = new HashMap();
                this.b = new HashMap();
                break;
            default:
                this.a = new HashMap();
                this.b = new HashMap();
                break;
        }
    }

    public void registerPrimitiveConstructor(PrimitiveConstructor primitiveConstructor) {
        try {
            // The key pairs the constructor's a field with TargetType.class.
            ConstructorKey constructorKey = new ConstructorKey(primitiveConstructor.a, TargetType.class);
            HashMap primitiveConstructorsMap = this.a;
            if(primitiveConstructorsMap.containsKey(constructorKey)) {
                PrimitiveConstructor existingPrimitiveConstructor = (PrimitiveConstructor)primitiveConstructorsMap.get(constructorKey);
                // Equality is checked both ways, so an asymmetric equals cannot let a different
                // object pass. An equal re-registration is a no-op that keeps the first instance.
                if(!existingPrimitiveConstructor.equals(primitiveConstructor) || !primitiveConstructor.equals(existingPrimitiveConstructor)) {
                    throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + constructorKey);
                }

                return;
            }

            primitiveConstructorsMap.put(constructorKey, primitiveConstructor);
        } catch (Throwable thrown) {
            // Rethrows the checked GeneralSecurityException unchanged even though the method
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    public void registerPrimitiveWrapper(PrimitiveWrapper wrapper) {
        try {
            // A null wrapper fails here with a message; a null constructor in
            // registerPrimitiveConstructor fails instead with NullPointerException when its field
            // is read.
            if(wrapper == null) {
                throw new NullPointerException("wrapper must be non-null");
            }

            Class clazz = wrapper.c();
            HashMap map = this.b;
            if(map.containsKey(clazz)) {
                PrimitiveWrapper existingWrapper = (PrimitiveWrapper)map.get(clazz);
                if(!existingWrapper.equals(wrapper) || !wrapper.equals(existingWrapper)) {
                    throw new GeneralSecurityException(HashCombiner.messageFor(clazz, "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"));
                }

                return;
            }

            map.put(clazz, wrapper);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so the cast is unchecked at run time
        // and the original throwable propagates; the return type lets callers write throw.
        throw (T) thrown;
    }
}
