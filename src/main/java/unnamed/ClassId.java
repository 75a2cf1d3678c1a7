/*
 * Identifies a class by a package name and a name relative to that package. Equality and hashing
 * use both parts, and toString joins them as a slash-separated path.
 */
package unnamed;

public final class ClassId {
   public final ClassName packageName;
   public final UnderlyingName relativeClassName;

   static {
      ClassName.of(NameConstants.DEFAULT_NAME);
   }

   public ClassId(ClassName packageName, UnderlyingName relativeClassName) {
      super();
      // Only packageName is checked here, but equals, hashCode and toString all use
      // relativeClassName, and equals and hashCode call methods on it, so they need it to be
      // non-null.
      Intrinsics.checkNotNullParameter(packageName, "packageName");
      this.packageName = packageName;
      this.relativeClassName = relativeClassName;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (other instanceof ClassId) {
         ClassId that = (ClassId)other;
         if (!Intrinsics.areEqual(this.packageName, that.packageName) || !this.relativeClassName.equals(that.relativeClassName)) {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Combines both hashes, so two equal ids get equal hashes. For example, a package hash of 1
      // and a relative hash of 2 give (2 + 961) * 31 = 29853.
      return (this.relativeClassName.hashCode() + this.packageName.hashCode() * 961) * 31;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // Every dot in the package becomes a slash. Package "a.b" with relative name "C" renders as
      // "a/b/C".
      builder.append(kotlin.text.StringsKt.replace(this.packageName.asString(), '.', '/', false));
      builder.append("/");
      builder.append(this.relativeClassName);
      String result = builder.toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
      return result;
   }
}
