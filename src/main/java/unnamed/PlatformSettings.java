package unnamed;

/**
 * Settings that go with a RuntimePlatform in a PlatformConfig.
 */
public interface PlatformSettings {
}
