/*
 * Declares an abstract TaskBase subclass whose only constructor hands its Kotlin callback straight
 * to the parent.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class AbstractTaskBase2 extends TaskBase {
  public AbstractTaskBase2(Function1 callback2) {
    super(callback2);
  }
}
