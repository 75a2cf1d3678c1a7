package unnamed;

/**
 * The platform the code runs on, as chosen at start; PlatformConfig pairs it with its settings.
 */
public interface RuntimePlatform {
}
