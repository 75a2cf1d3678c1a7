package unnamed;

public enum StreamReadCapability implements FeatureFlag {

  DUPLICATE_PROPERTIES,
  SCALARS_AS_OBJECTS,
  UNTYPED_SCALARS,
  EXACT_FLOATS;

  /**
   * One bit per constant: DUPLICATE_PROPERTIES is 1 and EXACT_FLOATS is 8.
   */
  public final int _mask = 1 << ordinal();

  private StreamReadCapability() {
  }

  @Override
  public final boolean isEnabledByDefault() {
    // All features are off unless enabled.
    return false;
  }

  @Override
  public final int getMask() {
    return _mask;
  }
}
