package unnamed;

/**
 * A signature in the form the protocol layer sends: one encoded value, or its three parts.
 */
public abstract class SignatureTarget {
}
