package unnamed;

/**
 * Adds nothing to TaskBase and only forwards the callback to its constructor.
 */
public abstract class AbstractTaskBase2 extends TaskBase {
  public AbstractTaskBase2(Callback2 callback2) {
    super(callback2);
  }
}
