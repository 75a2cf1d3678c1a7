package unnamed;

public final class SchemaMigration implements Comparable {
   public final int majorVersion;
   public final int minorVersion;
   public final String fromName;
   public final String toName;

   public SchemaMigration(int majorVersion, int minorVersion, String from, String to) {
      Intrinsics.checkNotNullParameter(from, "from");
      Intrinsics.checkNotNullParameter(to, "to");
      this.majorVersion = majorVersion;
      this.minorVersion = minorVersion;
      this.fromName = from;
      this.toName = to;
   }

   @Override
   public final int compareTo(Object o) {
      SchemaMigration other = (SchemaMigration)o;
      Intrinsics.checkNotNullParameter(other, "other");
      // For 2.5 against 2.3, the major difference is 0 and the minor difference is 2, so 2.5 sorts
      // after 2.3.
      int majorOrder = this.majorVersion - other.majorVersion;
      return majorOrder == 0 ? this.minorVersion - other.minorVersion : majorOrder;
   }
}
