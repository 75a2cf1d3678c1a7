/*
 * Immutable record that pairs a source class and a target class with the converter between them.
 * The constructor stores all three unchecked, nulls included.
 */
package unnamed;

public final class TypeBinding {
   public final Class sourceType;
   public final Class targetType;
   public final BindingConverter converter;
   public TypeBinding(Class sourceType, Class targetType, BindingConverter converter) {
      super();
      this.sourceType = sourceType;
      this.targetType = targetType;
      this.converter = converter;
   }
}
