/*
 * Sends one TRC20 token transfer in three steps that must run in order: the node builds an
 * unsigned transfer(address,uint256) contract call, Wallet Core's Tron signer signs that
 * transaction locally with the private key, and the signed JSON is broadcast. Any step without a
 * usable result throws IOException. A failure before the broadcast step therefore sends nothing.
 * The result is the transaction id, taken from the node's transaction or, failing that, from the
 * signer's output.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.math.BigInteger;
import java.util.concurrent.Callable;

import wallet.core.java.AnySigner;
import wallet.core.jni.CoinType;
import wallet.core.jni.proto.Tron;

/**
 * Builds, signs and broadcasts one TRC20 transfer through TronGrid, returning the transaction id.
 * The amount is in the token's base units.
 */
public final class TokenTransferTask implements Callable {
    /**
     * The most TRX (in sun) the contract call may burn for energy: 100 TRX.
     */
    public static final long FEE_LIMIT_SUN = 100_000_000L;

    public final String ownerAddress;
    public final String recipient;
    public final String contractAddress;
    /**
     * Counted in the token's smallest units; for example, 1000000 is encoded as hex f4240 before
     * it is padded to one word.
     */
    public final long amount;
    /**
     * Kept as passed, not copied, and read only when the signing input is built.
     */
    public final byte[] privateKey;

    public TokenTransferTask(String ownerAddress, String recipient, String contractAddress, long amount, byte[] privateKey) {
        this.ownerAddress = ownerAddress;
        this.recipient = recipient;
        this.contractAddress = contractAddress;
        this.amount = amount;
        this.privateKey = privateKey;
    }

    @Override
    public final Object call() throws Exception {
        // Same call encoding as the energy estimate: the recipient and the hex amount, each
        // padded to one 32-byte word.
        String param = ChainApi.padHex(ChainApi.encodeAddress(recipient))
                + ChainApi.padHex(BigInteger.valueOf(amount).toString(16));
        // visible=true tells the node that the addresses are in readable form rather than hex, and
        // call_value 0 sends no TRX with the call.
        JsonObject body = new JsonObject();
        body.putString("owner_address", ownerAddress);
        body.putString("contract_address", contractAddress);
        body.putString("function_selector", "transfer(address,uint256)");
        body.putString("parameter", param);
        body.putNumber("fee_limit", FEE_LIMIT_SUN);
        body.putNumber("call_value", 0);
        body.putBoolean("visible", Boolean.TRUE);
        String response = ChainApi.post("https://api.trongrid.io/wallet/triggersmartcontract", body.toString());
        JsonObject created = JsonTreeParser.parse(response).asJsonObject();
        // A top-level Error field means the node rejected the request outright.
        if (created.members.containsKey("Error")) {
            throw new IOException(created.getElement("Error").asString());
        }
        JsonObject result = created.members.containsKey("result") && created.getElement("result") instanceof JsonObject
                ? created.getObject("result") : null;
        // The node sets result.result only when it built the call; otherwise its message says why.
        if (result == null || !result.members.containsKey("result") || !result.getElement("result").asBoolean()) {
            String message = result != null && result.members.containsKey("message")
                    ? result.getElement("message").asString() : "Tron contract call was not built";
            throw new IOException(message);
        }
        // Only this transaction object is signed, so a missing or non-object value stops here,
        // before signing.
        if (!created.members.containsKey("transaction") || !(created.getElement("transaction") instanceof JsonObject)) {
            throw new IOException("Tron node returned no transaction");
        }
        JsonObject transaction = created.getObject("transaction");

        Tron.SigningInput input = Tron.SigningInput.newBuilder()
                .setRawJson(transaction.toString())
                .setPrivateKey(ByteString.copyFrom(privateKey))
                .build();
        Tron.SigningOutput signed = AnySigner.sign(input, CoinType.TRON, Tron.SigningOutput.parser());
        // Signer failures come back in the output's error fields, so they are checked before the
        // signed JSON is used.
        ChainApi.checkSignerError(signed.getError(), signed.getErrorMessage());
        if (signed.getJson() == null || signed.getJson().trim().isEmpty()) {
            throw new IOException("Tron signer returned no signed transaction");
        }
        String broadcastJson = ChainApi.post("https://api.trongrid.io/wallet/broadcasttransaction", signed.getJson());
        ChainApi.checkBroadcastResult(JsonTreeParser.parse(broadcastJson).asJsonObject());
        // The id is taken from the node's transaction when present; otherwise the signer's id
        // bytes are hex-encoded.
        if (transaction.members.containsKey("txID")) {
            return transaction.getElement("txID").asString();
        }
        byte[] idBytes = signed.getId().toByteArray();
        return AbiDecoder.encodeHex(idBytes.length, idBytes, true);
    }
}
