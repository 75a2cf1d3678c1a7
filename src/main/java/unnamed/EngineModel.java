package unnamed;

/**
 * Base of the sign engine's own models, such as a request that expired unanswered.
 */
public abstract class EngineModel {
}
