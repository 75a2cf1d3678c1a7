/*
 * Abstract base that just forwards its boolean to BooleanFlagHolder's constructor.
 */
package unnamed;

public abstract class BooleanBackedBase extends BooleanFlagHolder {
   public BooleanBackedBase(boolean flag) {
      super(flag);
   }
}
