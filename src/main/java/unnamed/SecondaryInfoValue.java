package unnamed;

/**
 * The secondary source's descriptive info, as passed on by {@link AudienceSdkHolder}.
 */
public interface SecondaryInfoValue {
}
