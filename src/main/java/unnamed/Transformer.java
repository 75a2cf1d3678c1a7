/*
 * Contract that maps one ContentPayload to another, one call per payload.
 */
package unnamed;

public interface Transformer {
  ContentPayload transform(ContentPayload payload);
}
