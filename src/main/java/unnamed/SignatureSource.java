package unnamed;

/**
 * A signature as the client hands it over: either one encoded value, or its three parts.
 */
public abstract class SignatureSource {
}
