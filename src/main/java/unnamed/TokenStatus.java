/*
 * Named status value that passes a string and a flag to NamedStatus, with UNKNOWN predefined as
 * "unknown" and false.
 */
package unnamed;

public final class TokenStatus extends NamedStatus {
    public static final TokenStatus UNKNOWN = new TokenStatus("unknown", false);

    public TokenStatus(String str, boolean z) {
        super(str, z);
    }
}
