/*
 * Immutable layout presets, each holding a size, a column count and a dense flag. Eight shared
 * instances pair 976 with 3 columns and 1344 with 4 columns, each in dense and non-dense form and
 * with the third constructor argument true or false.
 */
package unnamed;

public final class CardLayoutSpec {
   public static final CardLayoutSpec portraitSmall = new CardLayoutSpec(976, 3, true, false);
   public static final CardLayoutSpec portraitLarge;
   public static final CardLayoutSpec portraitSmallPlain;
   public static final CardLayoutSpec portraitLargePlain;
   public static final CardLayoutSpec portraitSmallDense;
   public static final CardLayoutSpec portraitLargeDense;
   public static final CardLayoutSpec portraitSmallDensePlain;
   public static final CardLayoutSpec portraitLargeDensePlain;
   public final int size;
   public final int columns;
   /**
    * Set from the constructor's fourth argument; the Dense presets have it true.
    */
   public final boolean dense;

   static {
      portraitLarge = new CardLayoutSpec(1344, 4, true, false);
      portraitSmallPlain = new CardLayoutSpec(976, 3, false, false);
      portraitLargePlain = new CardLayoutSpec(1344, 4, false, false);
      portraitSmallDense = new CardLayoutSpec(976, 3, true, true);
      portraitLargeDense = new CardLayoutSpec(1344, 4, true, true);
      portraitSmallDensePlain = new CardLayoutSpec(976, 3, false, true);
      portraitLargeDensePlain = new CardLayoutSpec(1344, 4, false, true);
   }

   public CardLayoutSpec(int size, int columns, boolean flag, boolean dense) {
      this.size = size;
      this.columns = columns;
      this.dense = dense;
   }
}
