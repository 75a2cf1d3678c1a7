package unnamed;

import com.walletconnect.auth.common.model.PayloadParams;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Body of the sign-in message formatting: builds the EIP-4361 text the wallet shows and signs for
 * the issuer "did:pkh:{namespace}:{reference}:{address}". It finishes without suspending, so it
 * returns the message itself.
 */
public final class CoroutineBlock implements Function2<Object, Continuation<? super String>, Object> {
    public final String iss;
    public final PayloadParams payloadParams;
    public final Continuation completion;
    public final int arity;

    public CoroutineBlock(String iss, PayloadParams payloadParams, Continuation completion, int arity) {
        this.iss = iss;
        this.payloadParams = payloadParams;
        this.completion = completion;
        this.arity = arity;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super String> continuation) {
        String[] parts = this.iss.split(":");
        if (parts.length < 5) {
            throw new IllegalArgumentException("Issuer is not a did:pkh: " + this.iss);
        }
        String chainId = parts[2] + ":" + parts[3];
        String address = parts[4];
        PayloadParams params = this.payloadParams;
        // The message is signed for one chain, so the issuer must be on the requested chain.
        if (!chainId.equals(params.b)) {
            throw new IllegalArgumentException("Issuer chainId does not match with PayloadParams");
        }
        StringBuilder message = new StringBuilder();
        message.append(params.c).append(" wants you to sign in with your Ethereum account:\n")
                .append(address).append("\n\n");
        if (params.j != null) {
            message.append(params.j).append('\n');
        }
        message.append("\nURI: ").append(params.d)
                .append("\nVersion: ").append(params.e)
                .append("\nChain ID: ").append(parts[3])
                .append("\nNonce: ").append(params.f)
                .append("\nIssued At: ").append(params.g);
        // Optional fields appear only when set, in the order EIP-4361 lists them.
        if (params.i != null) {
            message.append("\nExpiration Time: ").append(params.i);
        }
        if (params.h != null) {
            message.append("\nNot Before: ").append(params.h);
        }
        if (params.k != null) {
            message.append("\nRequest ID: ").append(params.k);
        }
        if (params.l != null && !params.l.isEmpty()) {
            message.append("\nResources:");
            for (String resource : params.l) {
                message.append("\n- ").append(resource);
            }
        }
        return message.toString();
    }
}
