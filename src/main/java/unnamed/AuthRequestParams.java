package unnamed;

import com.walletconnect.auth.common.model.PayloadParams;

/**
 * An auth request as it arrived: its request id (first), the pairing topic it came on (second)
 * and what it asks to be signed (third).
 */
public final class AuthRequestParams {
    public final long first;
    public final String second;
    public final PayloadParams third;

    public AuthRequestParams(long first, String second, PayloadParams third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
