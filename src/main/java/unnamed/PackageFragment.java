package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

/**
 * The Java classes of one package as the resolver sees them: the package's name, where a
 * top-level class of it is resolved, and the compiled classes found for it.
 */
public final class PackageFragment {
    /** Index 0 is binaryClasses; its name and getter signature are how the lazy value is read. */
    public static final KProperty1[] delegatedProperties;

    static {
        delegatedProperties = new KProperty1[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PackageFragment.class), "binaryClasses", "getBinaryClasses()Ljava/util/Map;"))};
    }

    public final Descriptor descriptor;
    public final Scope context;
    /** Binary class name to class, produced by invoke(); read through ErrorReporter.getValue. */
    public final ResultSupplier binaryClasses;

    public PackageFragment(ClassName fqName, JavaClassResolver classResolver, ResultSupplier binaryClasses) {
        this.descriptor = new Descriptor(fqName);
        this.context = new Scope(classResolver);
        this.binaryClasses = binaryClasses;
    }

    @Override
    public String toString() {
        return "Lazy Java package fragment: " + descriptor.fqName.asString();
    }

    /** What names the package, so lookups can be matched to it. */
    public static final class Descriptor {
        public final ClassName fqName;

        public Descriptor(ClassName fqName) {
            this.fqName = fqName;
        }
    }

    /** The package's scope, which resolves its top-level Java classes by short name. */
    public static final class Scope {
        public final JavaClassResolver classResolver;

        public Scope(JavaClassResolver classResolver) {
            this.classResolver = classResolver;
        }
    }
}
