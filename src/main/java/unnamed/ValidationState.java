package unnamed;

/**
 * What the verify server said about the domain a request came from: listed as the dapp's, listed
 * as not matching, or not known to it.
 */
public enum ValidationState {
    VALID,
    INVALID,
    UNKNOWN
}
