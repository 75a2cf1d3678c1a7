package unnamed;

/**
 * The primary source's descriptive info, as passed on by {@link AudienceSdkHolder}.
 */
public interface PrimaryInfoValue {
}
