package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Creates the platform fee account for a swap's output token, paid and signed with the user's
 * unlocked key, so the swap can be sent again with its fee. Gives the signatures of the
 * transactions sent; an account that already exists needs none.
 */
public final class SolanaFeeAccountTask implements Callable<Object> {
    public final List<String> feeAccounts;
    public final String outputMint;
    public final Base10Codec signingKey;

    public SolanaFeeAccountTask(List<String> feeAccounts, String outputMint, Base10Codec signingKey) {
        this.feeAccounts = feeAccounts;
        this.outputMint = outputMint;
        this.signingKey = signingKey;
    }

    @Override
    public Object call() {
        List<String> signatures = new ArrayList<>();
        for (String feeAccount : feeAccounts) {
            String signature = (String) new TaskCallable2(new SignatureVerifier(feeAccount, outputMint),
                    signingKey.secretKey, signingKey.publicKey, 18).call();
            if (signature != null && !signature.isEmpty()) {
                signatures.add(signature);
            }
        }
        return signatures;
    }
}
