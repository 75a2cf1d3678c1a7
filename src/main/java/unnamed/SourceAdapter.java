package unnamed;

/**
 * Exposes a source Publisher as a Publisher by handing each subscriber straight through.
 */
public final class SourceAdapter implements Publisher {
   public final Publisher source;

   public SourceAdapter(Publisher source) {
      this.source = source;
   }

   @Override
   public final void subscribe(Subscriber s) {
      this.source.subscribe(s);
   }
}
