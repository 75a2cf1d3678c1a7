package unnamed;

/**
 * Row reader that matches runs of bars against finder patterns; subclasses keep the scores.
 */
public abstract class PatternReader extends RowReader {
}
