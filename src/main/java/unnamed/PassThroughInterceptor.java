package unnamed;

/* Transformer that leaves the content payload unchanged. */
public final class PassThroughInterceptor implements Transformer {
  /* Returns the given payload as it is. */
  @Override
  public final ContentPayload transform(ContentPayload payload) {
    // The same reference is returned, so later changes to the result also show in the input.
    return payload;
  }
}
