package unnamed;

/**
 * Exposes an UpstreamSource as a Publisher by handing each subscriber straight through.
 */
public final class SourceAdapter implements Publisher {
   public final UpstreamSource source;

   public SourceAdapter(UpstreamSource source) {
      this.source = source;
   }

   @Override
   public final void subscribe(Subscriber s) {
      this.source.subscribe(s);
   }
}
