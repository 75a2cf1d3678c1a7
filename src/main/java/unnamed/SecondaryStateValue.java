package unnamed;

/**
 * The secondary source's current state, as passed on by {@link AudienceSdkHolder}.
 */
public interface SecondaryStateValue {
}
