// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.jni.proto;

import java.util.function.Function;

import com.google.protobuf.ByteString;

/**
 * Solana signing messages: one of a SOL transfer, an SPL token transfer (with or without creating
 * the recipient's token account) or a token-account creation, with fee payer key, blockhash and
 * priority fee.
 */
public final class Solana {
    private Solana() {
    }

    public enum Encoding {
        Base58,
        Base64
    }

    public enum TokenProgramId {
        TokenProgram,
        Token2022Program
    }

    public static final class PriorityFeePrice {
        private long price;

        public long getPrice() {
            return price;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final PriorityFeePrice m = new PriorityFeePrice();

            /** Micro-lamports per compute unit. */
            public Builder setPrice(long value) {
                m.price = value;
                return this;
            }

            public PriorityFeePrice build() {
                // Returns the builder's own object, as every build() in this file does, where
                // protobuf's build() makes a new message; setters called after build() still
                // change what was built.
                return m;
            }
        }
    }

    public static final class PriorityFeeLimit {
        private int limit;

        public int getLimit() {
            return limit;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final PriorityFeeLimit m = new PriorityFeeLimit();

            /** Compute units the transaction may use. */
            public Builder setLimit(int value) {
                m.limit = value;
                return this;
            }

            public PriorityFeeLimit build() {
                return m;
            }
        }
    }

    public static final class Transfer {
        private String recipient = "";
        private long value;

        public String getRecipient() {
            return recipient;
        }

        public long getValue() {
            return value;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Transfer m = new Transfer();

            public Builder setRecipient(String v) {
                // The string, enum and message setters in this file store null as given, where
                // protobuf's generated setters throw NullPointerException.
                m.recipient = v;
                return this;
            }

            /** Lamports. */
            public Builder setValue(long v) {
                m.value = v;
                return this;
            }

            public Transfer build() {
                return m;
            }
        }
    }

    public static final class TokenTransfer {
        String tokenMintAddress = "";
        String senderTokenAddress = "";
        String recipientTokenAddress = "";
        long amount;
        int decimals;
        TokenProgramId tokenProgramId = TokenProgramId.TokenProgram;

        public String getTokenMintAddress() {
            return tokenMintAddress;
        }

        public String getSenderTokenAddress() {
            return senderTokenAddress;
        }

        public String getRecipientTokenAddress() {
            return recipientTokenAddress;
        }

        public long getAmount() {
            return amount;
        }

        public int getDecimals() {
            return decimals;
        }

        public TokenProgramId getTokenProgramId() {
            return tokenProgramId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TokenTransfer m = new TokenTransfer();

            public Builder setTokenMintAddress(String v) {
                m.tokenMintAddress = v;
                return this;
            }

            public Builder setSenderTokenAddress(String v) {
                m.senderTokenAddress = v;
                return this;
            }

            public Builder setRecipientTokenAddress(String v) {
                m.recipientTokenAddress = v;
                return this;
            }

            /** Base units of the token, not scaled by decimals. */
            public Builder setAmount(long v) {
                m.amount = v;
                return this;
            }

            public Builder setDecimals(int v) {
                m.decimals = v;
                return this;
            }

            public Builder setTokenProgramId(TokenProgramId v) {
                m.tokenProgramId = v;
                return this;
            }

            public TokenTransfer build() {
                return m;
            }
        }
    }

    /** A token transfer that first creates the recipient's associated token account. */
    public static final class CreateAndTransferToken {
        private final TokenTransfer transfer = new TokenTransfer();
        private String recipientMainAddress = "";

        public String getRecipientMainAddress() {
            return recipientMainAddress;
        }

        /**
         * Not a method of the generated class; it hands back the inner TokenTransfer that the
         * builder filled, itself rather than a copy.
         */
        public TokenTransfer asTransfer() {
            return transfer;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final CreateAndTransferToken m = new CreateAndTransferToken();

            public Builder setRecipientMainAddress(String v) {
                m.recipientMainAddress = v;
                return this;
            }

            public Builder setTokenMintAddress(String v) {
                m.transfer.tokenMintAddress = v;
                return this;
            }

            public Builder setSenderTokenAddress(String v) {
                m.transfer.senderTokenAddress = v;
                return this;
            }

            public Builder setRecipientTokenAddress(String v) {
                m.transfer.recipientTokenAddress = v;
                return this;
            }

            public Builder setAmount(long v) {
                m.transfer.amount = v;
                return this;
            }

            public Builder setDecimals(int v) {
                m.transfer.decimals = v;
                return this;
            }

            public Builder setTokenProgramId(TokenProgramId v) {
                m.transfer.tokenProgramId = v;
                return this;
            }

            public CreateAndTransferToken build() {
                return m;
            }
        }
    }

    /** Creates mainAddress's associated token account for the mint, paid by the signer. */
    public static final class CreateTokenAccount {
        private String mainAddress = "";
        private String tokenMintAddress = "";
        private String tokenAddress = "";
        private TokenProgramId tokenProgramId = TokenProgramId.TokenProgram;

        public String getMainAddress() {
            return mainAddress;
        }

        public String getTokenMintAddress() {
            return tokenMintAddress;
        }

        public String getTokenAddress() {
            return tokenAddress;
        }

        public TokenProgramId getTokenProgramId() {
            return tokenProgramId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final CreateTokenAccount m = new CreateTokenAccount();

            public Builder setMainAddress(String v) {
                m.mainAddress = v;
                return this;
            }

            public Builder setTokenMintAddress(String v) {
                m.tokenMintAddress = v;
                return this;
            }

            public Builder setTokenAddress(String v) {
                m.tokenAddress = v;
                return this;
            }

            public Builder setTokenProgramId(TokenProgramId v) {
                m.tokenProgramId = v;
                return this;
            }

            public CreateTokenAccount build() {
                return m;
            }
        }
    }

    public static final class SigningInput {
        private ByteString privateKey = ByteString.EMPTY;
        private String recentBlockhash = "";
        private String sender = "";
        private PriorityFeePrice priorityFeePrice;
        private PriorityFeeLimit priorityFeeLimit;
        private Encoding txEncoding = Encoding.Base58;
        private Object transaction;

        public ByteString getPrivateKey() {
            return privateKey;
        }

        public String getRecentBlockhash() {
            return recentBlockhash;
        }

        public String getSender() {
            return sender;
        }

        /** Null when no price was set. */
        public PriorityFeePrice getPriorityFeePrice() {
            // The generated getters for this and the limit never return null but a default
            // instance, with has methods telling whether a value was set.
            return priorityFeePrice;
        }

        /** Null when no limit was set. */
        public PriorityFeeLimit getPriorityFeeLimit() {
            return priorityFeeLimit;
        }

        public Encoding getTxEncoding() {
            return txEncoding;
        }

        /** The one transaction set last: a Transfer, TokenTransfer, CreateAndTransferToken or CreateTokenAccount. */
        public Object getTransaction() {
            // The generated class gives a typed getter for each case and a case enum instead of
            // one Object.
            return transaction;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final SigningInput m = new SigningInput();

            public Builder setPrivateKey(ByteString v) {
                m.privateKey = v;
                return this;
            }

            public Builder setRecentBlockhash(String v) {
                m.recentBlockhash = v;
                return this;
            }

            public Builder setSender(String v) {
                m.sender = v;
                return this;
            }

            public Builder setPriorityFeePrice(PriorityFeePrice v) {
                m.priorityFeePrice = v;
                return this;
            }

            public Builder setPriorityFeePrice(PriorityFeePrice.Builder v) {
                return setPriorityFeePrice(v.build());
            }

            public Builder setPriorityFeeLimit(PriorityFeeLimit v) {
                m.priorityFeeLimit = v;
                return this;
            }

            public Builder setPriorityFeeLimit(PriorityFeeLimit.Builder v) {
                return setPriorityFeeLimit(v.build());
            }

            public Builder setTxEncoding(Encoding v) {
                m.txEncoding = v;
                return this;
            }

            public Builder setTransferTransaction(Transfer v) {
                m.transaction = v;
                return this;
            }

            public Builder setTokenTransferTransaction(TokenTransfer v) {
                m.transaction = v;
                return this;
            }

            public Builder setCreateAndTransferTokenTransaction(CreateAndTransferToken v) {
                m.transaction = v;
                return this;
            }

            public Builder setCreateTokenAccountTransaction(CreateTokenAccount v) {
                m.transaction = v;
                return this;
            }

            public SigningInput build() {
                return m;
            }
        }
    }

    public static final class SigningOutput {
        private final String encoded;
        private final Common.SigningError error;
        private final String errorMessage;

        /**
         * Generated protobuf messages have no public constructor and come only from builders or
         * parsing.
         */
        public SigningOutput(String encoded, Common.SigningError error, String errorMessage) {
            this.encoded = encoded;
            this.error = error;
            this.errorMessage = errorMessage;
        }

        /** The signed transaction in the input's encoding; empty on error. */
        public String getEncoded() {
            return encoded;
        }

        public Common.SigningError getError() {
            return error;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public static Function<Object, SigningOutput> parser() {
            // Protobuf's parser() decodes serialized bytes; this one only casts an object that
            // already is a SigningOutput and throws ClassCastException for anything else.
            return SigningOutput.class::cast;
        }
    }
}
