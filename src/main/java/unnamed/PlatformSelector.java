/*
 * Wraps an InstanceFactory in a PlatformBinding tagged with the detected runtime: 2 when
 * PlatformFlags reports a restriction, 0 on the Android runtime, and 1 otherwise.
 */
package unnamed;

public final class PlatformSelector {
    /**
     * DEFAULT and FALLBACK are built during class initialisation, so the runtime is probed at that
     * point.
     */
    public static final PlatformSelector DEFAULT = new PlatformSelector(new IndexedFactory(23));

    public static final PlatformSelector FALLBACK = new PlatformSelector(new CountedFactory(24));

    public final PlatformBinding platform;

    static {
        new PlatformSelector(new IndexedFactory(24));
        new PlatformSelector(new SizedFactory(24));
        new PlatformSelector(new PlainFactory());
        new PlatformSelector(new TaggedFactory(23, (byte) 0));
        new PlatformSelector(new CodedFactory(23));
    }

    public PlatformSelector(InstanceFactory info) {
        // Restriction is checked first, so it wins even when running on Android.
        if (PlatformFlags.isRestricted()) {
            platform = new PlatformBinding(info, 2);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            // Android runtime
            platform = new PlatformBinding(info, 0);
        } else {
            platform = new PlatformBinding(info, 1);
        }
    }
}
