package unnamed;

/**
 * One step of a chain that maps its input to the next value, or to the next source to run.
 */
public interface MapFunction {
    Object apply(Object value);
}
