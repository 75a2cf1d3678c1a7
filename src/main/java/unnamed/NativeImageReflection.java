package unnamed;

public abstract class NativeImageReflection {
    public static final boolean IN_NATIVE_IMAGE;

    static {
        // This is true whenever the property is set to any value. isReflectionFree also requires
        // the value "runtime".
        IN_NATIVE_IMAGE = System.getProperty("org.graalvm.nativeimage.imagecode") != null;
    }

    // True only at native-image run time for classes without declared methods and
    // constructors, whose fields are absent or accepted by the type check.
    public static boolean isReflectionFree(Class cls) {
        return IN_NATIVE_IMAGE
                && "runtime".equals(System.getProperty("org.graalvm.nativeimage.imagecode"))
                && (cls.getDeclaredFields().length == 0 || TypeChecks.isSimpleType(cls))
                && cls.getDeclaredMethods().length == 0
                && cls.getDeclaredConstructors().length == 0;
    }
}
