/*
 * Builds, signs, simulates and broadcasts a Solana SPL token transfer, and returns the RPC result
 * string from sendTransaction. call first finds the sender's token account for the mint. It then
 * reads the mint's owner program to tell the classic token program from Token-2022, and derives
 * the recipient's associated token account and checks whether it exists. Next it signs with
 * wallet-core's AnySigner, choosing a plain transfer or a create-and-transfer, and simulates
 * before sending. Each missing or unexpected piece of data aborts with an IOException.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.concurrent.Callable;

import wallet.core.java.AnySigner;
import wallet.core.jni.CoinType;
import wallet.core.jni.SolanaAddress;
import wallet.core.jni.proto.Solana;

/**
 * Holds one transfer's inputs; all the work happens in call, which makes several network requests.
 */
public final class SolanaSplTransferTask implements Callable {
    public final String senderAddress;
    public final String mintAddress;
    public final String recipientAddress;
    public final byte[] privateKey;
    /**
     * amount and decimals pass unchanged into the transfer instruction; no scaling is done here.
     */
    public final long amount;
    public final int decimals;

    public SolanaSplTransferTask(
            final String senderAddress,
            final String mintAddress,
            final String recipientAddress,
            final byte[] privateKey,
            final long amount,
            final int decimals) {
        this.senderAddress = senderAddress;
        this.mintAddress = mintAddress;
        this.recipientAddress = recipientAddress;
        this.privateKey = privateKey;
        this.amount = amount;
        this.decimals = decimals;
    }

    @Override
    public final Object call() throws IOException {
        // Fetch the sender's token accounts
        final ValueList tokenAccounts = SolanaRpc.fetchTokenAccounts(senderAddress).getObject("result").getArray("value");

        // Extract the token account pubkey for the given mint address
        String senderTokenAccount = "";
        // A null value list leaves senderTokenAccount empty, which ends in the IOException below.
        if (tokenAccounts != null) {
            for (int i = 0; i < tokenAccounts.elements.size(); i++) {
                final JsonObject account = tokenAccounts.getElement(i).asJsonObject();
                // An account with no pubkey yields an empty string, so a mint match on it still
                // counts as not found.
                final String pubkey = account.members.containsKey("pubkey")
                        ? account.getElement("pubkey").asString()
                        : "";
                final JsonObject info = account.getObject("account").getObject("data").getObject("parsed").getObject("info");
                // The first account whose parsed mint equals mintAddress wins; later accounts for
                // the same mint are ignored.
                if (info.members.containsKey("mint") && mintAddress.equals(info.getElement("mint").asString())) {
                    senderTokenAccount = pubkey;
                    break;
                }
            }
        }
        if (senderTokenAccount == null || senderTokenAccount.isEmpty()) {
            throw new IOException("Sender token account not found for this SPL token");
        }

        // Derive the token program ID (TokenProgram vs Token2022) from the mint account
        final ValueList mintParams = new ValueList();
        mintParams.addString(mintAddress);
        final JsonObject accountEncoding = new JsonObject();
        accountEncoding.putString("encoding", "jsonParsed");
        mintParams.addValue(accountEncoding);
        final JsonObject mintRequest = SolanaRpc.buildRequest(mintParams, "getAccountInfo");
        final JsonObject mintResponse = SolanaRpc.callWithFallback(mintRequest);
        // Each level is checked for presence and object type, so an error response, or a null
        // value for an unknown mint, reaches the IOException below rather than failing further
        // down.
        final JsonObject result = mintResponse.members.containsKey("result") && mintResponse.getElement("result") instanceof JsonObject
                ? mintResponse.getObject("result")
                : null;
        final JsonObject value = result != null && result.members.containsKey("value") && result.getElement("value") instanceof JsonObject
                ? result.getObject("value")
                : null;
        if (value == null || !value.members.containsKey("owner")) {
            throw new IOException("Unable to read token program for mint " + mintAddress);
        }
        final String tokenProgramOwner = value.getElement("owner").asString();
        // Only these two owner programs are accepted; the second is treated as Token-2022 below
        // and the first as the classic token program.
        if (!"TokenkegQfeZyiNwAJbNbGKPFXCWuBvf9Ss623VQ5DA".equals(tokenProgramOwner)
                && !"TokenzQdBNbLqP5VEhdkAS6EPFLC1PHnBqCXEpPxuEb".equals(tokenProgramOwner)) {
            throw new IOException("Unsupported Solana token program: " + tokenProgramOwner);
        }
        final boolean isToken2022 = "TokenzQdBNbLqP5VEhdkAS6EPFLC1PHnBqCXEpPxuEb".equals(tokenProgramOwner);

        // Check if the recipient token account exists
        final SolanaAddress recipientAddr = new SolanaAddress(recipientAddress);
        // The recipient's token address is derived per program, so the derivation must follow
        // isToken2022.
        final String recipientTokenAccount = isToken2022
                ? recipientAddr.token2022Address(mintAddress)
                : recipientAddr.defaultTokenAddress(mintAddress);
        if (recipientTokenAccount == null || recipientTokenAccount.isEmpty()) {
            throw new IOException("Unable to derive recipient SPL token account");
        }
        // Decides below whether the transaction must also create the recipient's token account.
        final boolean accountExists = SolanaRpc.accountExists(recipientTokenAccount);

        // Latest blockhash
        final String recentBlockhash = ChainApi.fetchRecentBlockhash();

        // Build protobuf input
        final Solana.SigningInput.Builder builder = Solana.SigningInput.newBuilder()
                .setPrivateKey(ByteString.copyFrom(privateKey))
                .setRecentBlockhash(recentBlockhash)
                .setSender(senderAddress)
                .setPriorityFeePrice(Solana.PriorityFeePrice.newBuilder().setPrice(1000).build())
                .setPriorityFeeLimit(Solana.PriorityFeeLimit.newBuilder().setLimit(200_000).build())
                .setTxEncoding(Solana.Encoding.Base64);

        // Uses the same program choice as the address derivation, so the instruction and the
        // recipient account agree.
        final Solana.TokenProgramId solanaProtoProgramId = isToken2022
                ? Solana.TokenProgramId.Token2022Program
                : Solana.TokenProgramId.TokenProgram;

        // An existing account gets a plain transfer; otherwise CreateAndTransferToken also
        // receives the recipient's main address so that the token account can be created for it.
        if (accountExists) {
            builder.setTokenTransferTransaction(Solana.TokenTransfer.newBuilder()
                    .setRecipientTokenAddress(recipientTokenAccount)
                    .setSenderTokenAddress(senderTokenAccount)
                    .setTokenMintAddress(mintAddress)
                    .setAmount(amount)
                    .setDecimals(decimals)
                    .setTokenProgramId(solanaProtoProgramId)
                    .build());
        } else {
            builder.setCreateAndTransferTokenTransaction(Solana.CreateAndTransferToken.newBuilder()
                    .setRecipientMainAddress(recipientAddress)
                    .setRecipientTokenAddress(recipientTokenAccount)
                    .setSenderTokenAddress(senderTokenAccount)
                    .setTokenMintAddress(mintAddress)
                    .setAmount(amount)
                    .setDecimals(decimals)
                    .setTokenProgramId(solanaProtoProgramId)
                    .build());
        }

        // Sign
        final Solana.SigningOutput signerOutput = AnySigner.sign(
                builder.build(), CoinType.SOLANA, Solana.SigningOutput.parser());
        // Signer errors are raised here, before the encoded transaction is inspected.
        ChainApi.checkSignerError(signerOutput.getError(), signerOutput.getErrorMessage());

        // Simulate, then broadcast
        if (signerOutput.getEncoded() == null || signerOutput.getEncoded().trim().isEmpty()) {
            throw new IOException("Solana signer returned no signed SPL transaction");
        }
        final String simulationError = SolanaRpc.simulateTransactionError(signerOutput.getEncoded());
        // A null simulation error, or one that SolanaRpc deems retryable, lets the send go ahead;
        // any other error stops before broadcasting.
        if (simulationError != null && !SolanaRpc.isRetryableError(simulationError)) {
            throw new IOException("Solana simulation failed: " + simulationError);
        }
        final ValueList broadcastParams = new ValueList();
        broadcastParams.addString(signerOutput.getEncoded());
        final JsonObject broadcastOptions = new JsonObject();
        broadcastOptions.putString("encoding", "base64");
        // Preflight is skipped because the simulation above has already checked the transaction,
        // and the node may resend it up to 3 times.
        broadcastOptions.putString("preflightCommitment", "processed");
        broadcastOptions.putNumber("maxRetries", 3);
        broadcastOptions.putBoolean("skipPreflight", Boolean.TRUE);
        broadcastParams.addValue(broadcastOptions);

        final JsonObject broadcastRequest = new JsonObject();
        broadcastRequest.putString("jsonrpc", "2.0");
        broadcastRequest.putNumber("id", 1);
        broadcastRequest.putString("method", "sendTransaction");
        broadcastRequest.put("params", broadcastParams);

        final JsonObject response = SolanaRpc.callWithFallback(broadcastRequest);
        // For sendTransaction the result is the transaction's first signature as a base58 string.
        return response.getElement("result").asString();
    }
}
