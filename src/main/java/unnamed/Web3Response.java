package unnamed;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import org.web3j.protocol.deserializer.KeepAsJsonDeserialzier;

/**
 * A plain bean for a JSON-RPC reply. hasError checks only error, so result may still be set
 * alongside it.
 */
public class Web3Response {
   private RpcError error;
   private long id;
   private String jsonrpc;
   private String rawResponse;
   private Object result;

   public RpcError getError() {
      return this.error;
   }

   public long getId() {
      return this.id;
   }

   public String getJsonrpc() {
      return this.jsonrpc;
   }

   public String getRawResponse() {
      return this.rawResponse;
   }

   public Object getResult() {
      return this.result;
   }

   public boolean hasError() {
      return this.error != null;
   }

   public void setError(RpcError error) {
      this.error = error;
   }

   public void setId(long id) {
      this.id = id;
   }

   public void setJsonrpc(String jsonrpc) {
      this.jsonrpc = jsonrpc;
   }

   public void setRawResponse(String rawResponse) {
      this.rawResponse = rawResponse;
   }

   public void setResult(Object result) {
      this.result = result;
   }

   public static class RpcError {
      private int code;
      /**
       * data is kept as its raw JSON text (KeepAsJsonDeserialzier) instead of the default string mapping.
       */
      @JsonDeserialize(
         using = KeepAsJsonDeserialzier.class
      )
      private String data;
      private String message;

      public RpcError() {
      }

      public RpcError(int code, String message) {
         this.code = code;
         this.message = message;
      }

      @Override
      public boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (!(o instanceof RpcError)) {
            return false;
         } else {
            RpcError other = (RpcError)o;
            // Compares code, then message, then data, with two nulls counting as equal.
            if (this.getCode() != other.getCode()) {
               return false;
            }
            if (this.getMessage() != null ? !this.getMessage().equals(other.getMessage()) : other.getMessage() != null) {
               return false;
            }
            if (this.getData() != null) {
               return this.getData().equals(other.getData());
            }
            return other.getData() == null;
         }
      }

      public int getCode() {
         return this.code;
      }

      public String getData() {
         return this.data;
      }

      public String getMessage() {
         return this.message;
      }

      @Override
      public int hashCode() {
         int messageHash;
         if (this.getMessage() != null) {
            messageHash = this.getMessage().hashCode();
         } else {
            messageHash = 0;
         }

         int dataHash;
         if (this.getData() != null) {
            dataHash = this.getData().hashCode();
         } else {
            dataHash = 0;
         }
         // Uses the same three fields as equals. For example, code 1 with a null message and null
         // data gives (1*31+0)*31+0 = 961.
         return (this.getCode() * 31 + messageHash) * 31 + dataHash;
      }

      public void setCode(int code) {
         this.code = code;
      }

      public void setData(String data) {
         this.data = data;
      }

      public void setMessage(String message) {
         this.message = message;
      }
   }
}
