package unnamed;

import java.io.IOException;

/**
 * A Solana RPC endpoint answered with an error: an HTTP status (such as 429 or 403) or a
 * JSON-RPC error code (-1 when the error carried none).
 */
public final class RpcException extends IOException {
    public final int code;

    public RpcException(String message, int code) {
        super(message);
        this.code = code;
    }
}
