/*
 * Holds a raw class for value instantiation, taken either directly or from a JacksonJavaType's
 * rawClass; getRawType returns it.
 */
package unnamed;

import java.io.Serializable;

public class RawTypeHolder extends ValueInstantiator implements Serializable {
   public final Class<?> rawType;

   public RawTypeHolder(Class<?> rawType) {
      super(0);
      this.rawType = rawType;
   }

   public RawTypeHolder(JacksonJavaType type) {
      super(0);
      this.rawType = type.rawClass;
   }

   @Override
   public final Class<?> getRawType() {
      return this.rawType;
   }
}
