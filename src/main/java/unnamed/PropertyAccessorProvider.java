package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Lazily supplies one of two values for a property getter, chosen by kind. Kind 0 computes the
 * caller through AccessorCallers. Any other kind returns the property's declared getter
 * descriptor, or builds a default one when none is declared.
 */
public final class PropertyAccessorProvider extends Lambda implements ResultSupplier {
   public final int kind;
   public final PropertyGetterImpl owner;

   public PropertyAccessorProvider(PropertyGetterImpl owner, int kind) {
      super(0);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return AccessorCallers.computeCaller(this.owner, true);
         default: {
            PropertyGetterImpl owner = this.owner;
            GetterDescriptor getter = owner.getProperty().getDescriptor().getGetter();
            return getter == null ? DescriptorFactoryUtils.createDefaultGetter(owner.getProperty().getDescriptor(), ScopeHolder.EMPTY) : getter;
         }
      }
   }
}
