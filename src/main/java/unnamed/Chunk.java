package unnamed;

/**
 * One link of a pooled buffer's chain; the buffer keeps its first and last link.
 */
public final class Chunk {
}
