package unnamed;

/**
 * Where a logger built from a source, rather than a bare kind, takes its settings from.
 */
public interface LevelSource {
}
