// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.jni.proto;

import java.util.function.Function;

import com.google.protobuf.ByteString;

/**
 * TRON signing messages: a transaction as TronGrid's JSON in, the same JSON with its signature
 * out.
 */
public final class Tron {
    private Tron() {
    }

    public static final class SigningInput {
        private String rawJson = "";
        private ByteString privateKey = ByteString.EMPTY;

        public String getRawJson() {
            return rawJson;
        }

        public ByteString getPrivateKey() {
            return privateKey;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final SigningInput m = new SigningInput();

            public Builder setRawJson(String value) {
                // Null is stored as given, where a generated protobuf setter throws
                // NullPointerException.
                m.rawJson = value;
                return this;
            }

            public Builder setPrivateKey(ByteString value) {
                m.privateKey = value;
                return this;
            }

            public SigningInput build() {
                return m;
            }
        }
    }

    public static final class SigningOutput {
        private final ByteString id;
        private final ByteString signature;
        private final String json;
        private final Common.SigningError error;
        private final String errorMessage;

        /**
         * Public here, unlike a generated protobuf message.
         */
        public SigningOutput(ByteString id, ByteString signature, String json, Common.SigningError error, String errorMessage) {
            this.id = id;
            this.signature = signature;
            this.json = json;
            this.error = error;
            this.errorMessage = errorMessage;
        }

        public ByteString getId() {
            return id;
        }

        public ByteString getSignature() {
            return signature;
        }

        public String getJson() {
            return json;
        }

        public Common.SigningError getError() {
            return error;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public static Function<Object, SigningOutput> parser() {
            // Only casts an object that already is a SigningOutput, where protobuf's parser
            // decodes bytes.
            return SigningOutput.class::cast;
        }
    }
}
