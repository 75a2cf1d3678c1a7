package unnamed;

/**
 * Marker type. It adds no members to KeyParams and only narrows the static type.
 */
public interface ExtendedKeyParams extends KeyParams {
}
