package unnamed;

/**
 * An adapter that exposes the adapter it delegates to.
 */
public abstract class DelegatingTokenBase extends TypeAdapter {
  /**
   * Returns the adapter this one forwards to.
   */
  public abstract TypeAdapter getDelegate();
}
