package unnamed;

/**
 * The verify result shown with a dapp's request: the request id, the origin the dapp claims, the
 * verify server's verdict on it, the server asked, and whether the domain is a known scam (null
 * when the server did not say).
 */
public final class VerifyDetails {
    public final long id;
    public final String origin;
    public final ValidationState validation;
    public final String verifyUrl;
    public final Boolean isScam;

    public VerifyDetails(long id, String origin, ValidationState validation, String verifyUrl, Boolean isScam) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(validation, "validation");
        Intrinsics.checkNotNullParameter(verifyUrl, "verifyUrl");
        this.id = id;
        this.origin = origin;
        this.validation = validation;
        this.verifyUrl = verifyUrl;
        this.isScam = isScam;
    }
}
