package unnamed;

/**
 * Common base of the pairings that carry a content source to where it is converted, so they can
 * be handed around as one kind.
 */
public abstract class SourceVariant {
}
