/*
 * Immutable settings that pair a global ReportLevel with a migration ReportLevel, plus a
 * per-annotation map that the constructor always leaves empty. The constructor derives
 * ignoreNullability from the two levels. Equality and hashing cover the levels and the map but not
 * that derived flag, since it follows from them.
 */
package unnamed;

import java.util.Map;

public final class Jsr305Settings {
   public final ReportLevel globalLevel;
   public final ReportLevel migrationLevel;
   public final Map userDefinedLevels;
   public final boolean ignoreNullability;

   public Jsr305Settings(ReportLevel global, ReportLevel migration) {
      super();
      this.globalLevel = global;
      this.migrationLevel = migration;
      userDefinedLevels = kotlin.collections.MapsKt.emptyMap();

      kotlin.LazyKt.lazy(new IndexedLambda(this, 16));

      ReportLevel ignore = ReportLevel.IGNORE;
      boolean ignored = false;
      // True only when both levels are IGNORE; IGNORE paired with any other migration level leaves
      // it false.
      if (this.globalLevel == ignore && this.migrationLevel == ignore) {
         ignored = true;
      }
      this.ignoreNullability = ignored;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Jsr305Settings)) {
         return false;
      } else {
         Jsr305Settings other = (Jsr305Settings)o;
         // Levels are compared by reference, so equal settings must share the same level objects.
         if (this.globalLevel != other.globalLevel) {
            return false;
         } else if (this.migrationLevel != other.migrationLevel) {
            return false;
         } else {
            return Checks.areEqual(this.userDefinedLevels, other.userDefinedLevels);
         }
      }
   }

   @Override
   public final int hashCode() {
      // globalLevel is hashed directly, while a null migrationLevel contributes 0.
      int result = this.globalLevel.hashCode();
      ReportLevel migration = this.migrationLevel;
      result = result * 31 + (migration == null ? 0 : migration.hashCode());
      return result * 31 + this.userDefinedLevels.hashCode();
   }

   @Override
   public final String toString() {
      return "Jsr305Settings(globalLevel=" + this.globalLevel + ", migrationLevel=" + this.migrationLevel + ", userDefinedLevelForSpecificAnnotation=" + this.userDefinedLevels + ')';
   }
}
