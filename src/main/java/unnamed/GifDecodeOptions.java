package unnamed;

/**
 * Holds only static option definitions, each identified by its full key string.
 */
public abstract class GifDecodeOptions {
  /** Whether GIF animation is disabled. */
  public static final ConfigOption DISABLE_ANIMATION =
          ConfigOption.of(/* defaultValue= */ false, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");

  /** Decode format used for GIF data. */
  public static final ConfigOption DECODE_FORMAT =
          ConfigOption.of(com.bumptech.glide.load.DecodeFormat.DEFAULT, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
}
