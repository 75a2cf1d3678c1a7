/*
 * Pairs a runtime platform with its settings. The platform is null-checked, while settings is
 * stored unchecked.
 */
package unnamed;

public final class PlatformConfig
{
  public final RuntimePlatform platform;
  public final PlatformSettings settings;

  public PlatformConfig(RuntimePlatform platform, PlatformSettings settings)
  {
    Intrinsics.checkNotNullParameter(platform, "runtimePlatform");
    this.platform = platform;
    this.settings = settings;
  }
}
