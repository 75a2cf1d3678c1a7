/*
 * Signs and broadcasts one native-coin transfer, on Tron or Solana depending on which constructor
 * built the task, and returns the transaction id as the Callable result. Both paths build an
 * unsigned transaction, sign it locally with the stored private key through AnySigner, pass the
 * signer's error to ChainApi.checkSignerError, and then submit the signed result over HTTP. Remote
 * error replies and empty signer output surface as IOException from call.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.concurrent.Callable;

import wallet.core.java.AnySigner;
import wallet.core.jni.CoinType;
import wallet.core.jni.proto.Solana;
import wallet.core.jni.proto.Tron;

public final class SignTransactionTask implements Callable {
   /**
    * 0 selects the Tron path and 1 the Solana path; the two constructors differ only in parameter
    * order and set this accordingly.
    */
   public final int mode;
   public final String address;
   public final String otherAddress;
   public final long amount;
   public final byte[] privateKey;

   /**
    * Tron transfer: address is the sender and otherAddress the recipient.
    */
   public SignTransactionTask(String address, String otherAddress, long amount, byte[] privateKey) {
      this.mode = 0;
      this.address = address;
      this.otherAddress = otherAddress;
      this.amount = amount;
      this.privateKey = privateKey;
   }

   /**
    * Solana transfer: address is the recipient and otherAddress the sender, the reverse of the
    * Tron constructor.
    */
   public SignTransactionTask(String address, long amount, byte[] privateKey, String otherAddress) {
      this.mode = 1;
      this.address = address;
      this.amount = amount;
      this.privateKey = privateKey;
      this.otherAddress = otherAddress;
   }

   @Override
   public final Object call() throws Exception {
      if (this.mode != 0) {
         // The blockhash is fetched just before signing because the signed transaction embeds it.
         String latestBlockhash = ChainApi.getRecentBlockhash();
         Solana.Transfer transfer =
                 Solana.Transfer.newBuilder().setRecipient(this.address).setValue(this.amount).build();
         Solana.SigningInput input =
                 Solana.SigningInput.newBuilder().setPrivateKey(ByteString.copyFrom(this.privateKey)).setRecentBlockhash(latestBlockhash)
                         .setSender(this.otherAddress).setTransferTransaction(transfer)
                         .setPriorityFeePrice(Solana.PriorityFeePrice.newBuilder().setPrice(1000L))
                         .setPriorityFeeLimit(Solana.PriorityFeeLimit.newBuilder().setLimit(200000))
                         .setTxEncoding(Solana.Encoding.Base64).build();
         Solana.SigningOutput signed = AnySigner.sign(input, CoinType.SOLANA, Solana.SigningOutput.parser());
         ChainApi.checkSignerError(signed.getError(), signed.getErrorMessage());
         // A null or blank encoding is treated as a signing failure and nothing is sent.
         if (signed.getEncoded() != null && !signed.getEncoded().trim().isEmpty()) {
            ValueList params = new ValueList();
            params.addString(signed.getEncoded());
            JsonObject options = new JsonObject();
            options.putString("encoding", "base64");
            options.putString("preflightCommitment", "processed");
            options.putNumber("maxRetries", 3);
            options.putBoolean("skipPreflight", Boolean.TRUE);
            params.addValue(options);
            JsonObject rpcRequest = new JsonObject();
            rpcRequest.putString("jsonrpc", "2.0");
            rpcRequest.putNumber("id", 1);
            rpcRequest.putString("method", "sendTransaction");
            rpcRequest.put("params", params);
            // The JSON-RPC result field holds the transaction signature, which is returned as the
            // id.
            JsonObject response = SolanaRpc.callWithFallback(rpcRequest);
            return response.getElement("result").asString();
         } else {
            throw new IOException("Solana signer returned no signed transaction");
         }
      } else {
         JsonObject request = new JsonObject();
         // Addresses are converted to hex form, matching visible set to false below.
         request.putString("owner_address", ChainApi.toHexAddress(this.address));
         request.putString("to_address", ChainApi.toHexAddress(this.otherAddress));
         request.putNumber("amount", this.amount);
         request.putBoolean("visible", Boolean.FALSE);
         String unsignedJson = ChainApi.post("https://api.trongrid.io/wallet/createtransaction", request.toString());
         JsonObject createResponse = JsonTreeParser.parse(unsignedJson).asJsonObject();
         JsonFieldMap members = createResponse.members;
         // Either spelling of the error key aborts before anything is signed, using its text as
         // the IOException message.
         if (members.containsKey("Error") || members.containsKey("error")) {
            String message;
            if (members.containsKey("Error")) {
               message = createResponse.getElement("Error").asString();
            } else {
               message = createResponse.getElement("error").asString();
            }

            throw new IOException(message);
         } else {
            // The create call's raw JSON is signed unchanged, so the signed transaction matches
            // what the node built.
            Tron.SigningInput signingInput = (Tron.SigningInput)Tron.SigningInput.newBuilder()
                    .setRawJson(unsignedJson).setPrivateKey(ByteString.copyFrom(this.privateKey)).build();
            Tron.SigningOutput signed = AnySigner.sign(signingInput, CoinType.TRON, Tron.SigningOutput.parser());
            ChainApi.checkSignerError(signed.getError(), signed.getErrorMessage());
            if (signed.getJson() != null && !signed.getJson().trim().isEmpty()) {
               String broadcastJson = ChainApi.post("https://api.trongrid.io/wallet/broadcasttransaction", signed.getJson());
               JsonObject broadcastResponse = JsonTreeParser.parse(broadcastJson).asJsonObject();
               // The broadcast reply is checked before any id is returned.
               ChainApi.checkBroadcastResult(broadcastResponse);
               String txId;
               // The id is read from the create response, not the broadcast one; if it is absent,
               // the signer's id bytes are hex-encoded instead.
               if (members.containsKey("txID")) {
                  txId = createResponse.getElement("txID").asString();
               } else {
                  byte[] idBytes = signed.getId().toByteArray();
                  txId = AbiDecoder.encodeHex(idBytes.length, idBytes, true);
               }

               return txId;
            } else {
               throw new IOException("Tron signer returned no signed transaction");
            }
         }
      }
   }
}
