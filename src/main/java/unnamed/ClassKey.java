/*
 * Wraps a Class as a map or sort key. Equality uses Class identity, while ordering and hashing use
 * the class name.
 */
package unnamed;

import java.io.Serializable;

public final class ClassKey implements Comparable, Serializable {
   public final Class clazz;
   public final String className;
   public final int nameHash;
   public ClassKey(Class src) {
      super();
      this.clazz = src;
      this.className = src.getName();
      // The hash is computed once from the name. Equal keys share the same Class and therefore the
      // same name, so equal keys always hash alike.
      this.nameHash = this.className.hashCode();
   }
   @Override
   public final int compareTo(Object o) {
      // Ordering compares names only, so two distinct classes with the same name from different
      // class loaders compare as 0 but are not equal.
      return this.className.compareTo(((ClassKey)o).className);
   }
   @Override
   public final boolean equals(Object obj) {
      if(obj == this) {
         return true;
      }
      if(obj == null) {
         return false;
      }
      if((obj.getClass()) != (ClassKey.class)) {
         return false;
      }
      return ((ClassKey)obj).clazz == this.clazz ? true : false;
   }
   @Override
   public final int hashCode() {
      return this.nameHash;
   }
   @Override
   public final String toString() {
      return this.className;
   }
}
