package unnamed;

/**
 * The primary source's current state, as passed on by {@link AudienceSdkHolder}.
 */
public interface PrimaryStateValue {
}
