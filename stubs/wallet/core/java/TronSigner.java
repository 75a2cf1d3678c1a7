// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.java;

import java.security.MessageDigest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import org.web3j.utils.Numeric;

import wallet.core.jni.PrivateKey;
import wallet.core.jni.proto.Common;
import wallet.core.jni.proto.Tron;

/**
 * Signs a TronGrid transaction JSON: the id is SHA-256 of raw_data_hex, signed with secp256k1 and
 * put into the JSON's signature list.
 */
final class TronSigner {
    private TronSigner() {
    }

    static Tron.SigningOutput sign(Tron.SigningInput input) {
        try {
            PrivateKey key = new PrivateKey(input.getPrivateKey().toByteArray());
            // Only the raw TronGrid JSON path is handled here. Trust Wallet Core can also build
            // and sign a TRON transaction from structured contract fields in the signing input.
            JsonObject tx = JsonParser.parseString(input.getRawJson()).getAsJsonObject();
            JsonElement rawHex = tx.get("raw_data_hex");
            if (rawHex == null || !rawHex.isJsonPrimitive()) {
                return error(Common.SigningError.Error_invalid_params, "raw_data_hex is missing");
            }
            byte[] id = MessageDigest.getInstance("SHA-256").digest(Numeric.hexStringToByteArray(rawHex.getAsString()));
            byte[] signature = key.signSecp256k1(id);
            JsonArray signatures = new JsonArray();
            signatures.add(Numeric.toHexStringNoPrefix(signature));
            tx.add("signature", signatures);
            if (!tx.has("txID")) {
                tx.addProperty("txID", Numeric.toHexStringNoPrefix(id));
            }
            return new Tron.SigningOutput(ByteString.copyFrom(id), ByteString.copyFrom(signature), tx.toString(),
                    Common.SigningError.OK, "");
        } catch (IllegalArgumentException | IllegalStateException e) {
            return error(Common.SigningError.Error_invalid_params, String.valueOf(e.getMessage()));
        } catch (Exception e) {
            return error(Common.SigningError.Error_general, String.valueOf(e.getMessage()));
        }
    }

    private static Tron.SigningOutput error(Common.SigningError error, String message) {
        return new Tron.SigningOutput(ByteString.EMPTY, ByteString.EMPTY, "", error, message);
    }
}
