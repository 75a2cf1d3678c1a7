package unnamed;

/**
 * What a BackgroundJob works on; each job knows the inputs it accepts.
 */
public interface JobInput {
}
