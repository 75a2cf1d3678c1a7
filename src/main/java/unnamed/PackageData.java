package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * What a package reads from its class lazily: the class file's Kotlin header and the member
 * scope. Both are held softly, so they are recomputed once the garbage collector clears them.
 */
public final class PackageData {
    /** Index 0 is kotlinClass, index 1 is scope, by the names and getters they are read as. */
    public static final KProperty[] properties;

    static {
        properties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PackageData.class), "kotlinClass", "getKotlinClass()Lunnamed/KotlinClassFile;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PackageData.class), "scope", "getScope()Lunnamed/SetProvider;"))
        };
    }

    public final LazySoftValue kotlinClass;
    public final LazySoftValue scope;

    public PackageData(PackageImpl container) {
        Intrinsics.checkNotNullParameter(container, "container");
        this.kotlinClass = new LazySoftValue(null, () -> KotlinClassFile.create(container.jClass));
        this.scope = new LazySoftValue(null, container::computeScope);
    }
}
