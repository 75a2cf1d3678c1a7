// Stand-in for Trust Wallet Core (wallet.core.jni, a native library not served here), in plain Java over BouncyCastle and web3j.
package wallet.core.java;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wallet.core.jni.Base58;
import wallet.core.jni.PrivateKey;
import wallet.core.jni.proto.Common;
import wallet.core.jni.proto.Solana;

/**
 * Builds a legacy Solana transaction (compute-budget price and limit, then the transfer or token
 * instructions), signs its message with the fee payer's ed25519 key and encodes it.
 */
final class SolanaSigner {
    private static final String SYSTEM_PROGRAM = "11111111111111111111111111111111";
    private static final String COMPUTE_BUDGET_PROGRAM = "ComputeBudget111111111111111111111111111111";
    private static final String TOKEN_PROGRAM = "TokenkegQfeZyiNwAJbNbGKPFXCWuBvf9Ss623VQ5DA";
    private static final String TOKEN_2022_PROGRAM = "TokenzQdBNbLqP5VEhdkAS6EPFLC1PHnBqCXEpPxuEb";
    private static final String ASSOCIATED_TOKEN_PROGRAM = "ATokenGPvbdGVxr1b2hvZbsiqW5xWH25efTNsLJA8knL";

    private SolanaSigner() {
    }

    static Solana.SigningOutput sign(Solana.SigningInput input) {
        try {
            PrivateKey key = new PrivateKey(input.getPrivateKey().toByteArray());
            String payer = Base58.encodeNoCheck(key.getPublicKeyEd25519());
            MessageBuilder message = new MessageBuilder(payer);
            if (input.getPriorityFeePrice() != null) {
                message.add(COMPUTE_BUDGET_PROGRAM, data(3).putLong(input.getPriorityFeePrice().getPrice()));
            }
            if (input.getPriorityFeeLimit() != null) {
                message.add(COMPUTE_BUDGET_PROGRAM, data(2).putInt(input.getPriorityFeeLimit().getLimit()));
            }
            Object tx = input.getTransaction();
            if (tx instanceof Solana.Transfer) {
                Solana.Transfer t = (Solana.Transfer) tx;
                message.add(SYSTEM_PROGRAM, data(0).putInt(2).putLong(t.getValue()),
                        payer, "sw", t.getRecipient(), "w");
            } else if (tx instanceof Solana.TokenTransfer) {
                transferChecked(message, payer, (Solana.TokenTransfer) tx);
            } else if (tx instanceof Solana.CreateAndTransferToken) {
                Solana.CreateAndTransferToken t = (Solana.CreateAndTransferToken) tx;
                createAssociatedAccount(message, payer, t.getRecipientMainAddress(),
                        t.asTransfer().getRecipientTokenAddress(), t.asTransfer().getTokenMintAddress(),
                        t.asTransfer().getTokenProgramId());
                transferChecked(message, payer, t.asTransfer());
            } else if (tx instanceof Solana.CreateTokenAccount) {
                Solana.CreateTokenAccount t = (Solana.CreateTokenAccount) tx;
                createAssociatedAccount(message, payer, t.getMainAddress(), t.getTokenAddress(),
                        t.getTokenMintAddress(), t.getTokenProgramId());
            } else {
                // Only these four transaction kinds are built here. Any other kind gets
                // Error_invalid_params. Trust Wallet Core's Solana signer also signs other kinds,
                // such as stake delegation, deactivation and withdrawal, and nonce-account
                // transactions.
                return error(Common.SigningError.Error_invalid_params, "No transaction to sign");
            }
            byte[] compiled = message.compile(input.getRecentBlockhash());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeLength(out, 1);
            out.write(key.signEd25519(compiled));
            out.write(compiled);
            byte[] signed = out.toByteArray();
            String encoded = input.getTxEncoding() == Solana.Encoding.Base64
                    ? Base64.getEncoder().encodeToString(signed)
                    : Base58.encodeNoCheck(signed);
            return new Solana.SigningOutput(encoded, Common.SigningError.OK, "");
        } catch (IllegalArgumentException e) {
            return error(Common.SigningError.Error_invalid_params, String.valueOf(e.getMessage()));
        } catch (Exception e) {
            return error(Common.SigningError.Error_general, String.valueOf(e.getMessage()));
        }
    }

    /** SPL TransferChecked: source, mint, destination, owner; amount and decimals. */
    private static void transferChecked(MessageBuilder message, String owner, Solana.TokenTransfer t) {
        message.add(program(t.getTokenProgramId()), data(12).putLong(t.getAmount()).put((byte) t.getDecimals()),
                t.getSenderTokenAddress(), "w", t.getTokenMintAddress(), "", t.getRecipientTokenAddress(), "w",
                owner, "s");
    }

    /** Associated-token-account Create: payer, new account, owner, mint, system and token programs. */
    private static void createAssociatedAccount(MessageBuilder message, String payer, String owner,
            String tokenAddress, String mint, Solana.TokenProgramId programId) {
        message.add(ASSOCIATED_TOKEN_PROGRAM, ByteBuffer.allocate(0), payer, "sw", tokenAddress, "w", owner, "",
                mint, "", SYSTEM_PROGRAM, "", program(programId), "");
    }

    private static String program(Solana.TokenProgramId id) {
        return id == Solana.TokenProgramId.Token2022Program ? TOKEN_2022_PROGRAM : TOKEN_PROGRAM;
    }

    /** Little-endian instruction data that starts with the one-byte instruction tag. */
    private static ByteBuffer data(int tag) {
        ByteBuffer b = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        if (tag > 0) {
            b.put((byte) tag);
        }
        return b;
    }

    /** Solana's compact-u16: seven bits a byte, low bits first. */
    private static void writeLength(ByteArrayOutputStream out, int n) {
        do {
            int b = n & 0x7f;
            n >>>= 7;
            out.write(n == 0 ? b : b | 0x80);
        } while (n != 0);
    }

    private static byte[] key(String address) {
        byte[] k = Base58.decodeNoCheck(address);
        if (k == null || k.length != 32) {
            throw new IllegalArgumentException("Invalid Solana address: " + address);
        }
        return k;
    }

    private static Solana.SigningOutput error(Common.SigningError error, String message) {
        return new Solana.SigningOutput("", error, message);
    }

    /**
     * Collects the accounts of all instructions, the fee payer first, and orders them as the
     * message format requires: writable signers, read-only signers, writable others, read-only
     * others.
     */
    private static final class MessageBuilder {
        private final Map<String, int[]> accounts = new LinkedHashMap<>();
        private final List<Object[]> instructions = new ArrayList<>();

        MessageBuilder(String payer) {
            meta(payer, "sw");
        }

        private void meta(String address, String flags) {
            int[] f = accounts.computeIfAbsent(address, a -> new int[2]);
            f[0] |= flags.contains("s") ? 1 : 0;
            f[1] |= flags.contains("w") ? 1 : 0;
        }

        /** accountsAndFlags alternates an address and its flags ("s" signer, "w" writable). */
        void add(String programId, ByteBuffer data, String... accountsAndFlags) {
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < accountsAndFlags.length; i += 2) {
                key(accountsAndFlags[i]);
                meta(accountsAndFlags[i], accountsAndFlags[i + 1]);
                keys.add(accountsAndFlags[i]);
            }
            meta(programId, "");
            byte[] bytes = new byte[data.position()];
            data.flip();
            data.get(bytes);
            instructions.add(new Object[] {programId, keys, bytes});
        }

        @SuppressWarnings("unchecked")
        byte[] compile(String recentBlockhash) throws java.io.IOException {
            List<String> order = new ArrayList<>();
            int[][] groups = {{1, 1}, {1, 0}, {0, 1}, {0, 0}};
            int readonlySigned = 0;
            int readonlyUnsigned = 0;
            for (int[] g : groups) {
                for (Map.Entry<String, int[]> e : accounts.entrySet()) {
                    if (e.getValue()[0] == g[0] && e.getValue()[1] == g[1]) {
                        order.add(e.getKey());
                        readonlySigned += g[0] == 1 && g[1] == 0 ? 1 : 0;
                        readonlyUnsigned += g[0] == 0 && g[1] == 0 ? 1 : 0;
                    }
                }
            }
            int signers = 0;
            for (int[] f : accounts.values()) {
                signers += f[0];
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(signers);
            out.write(readonlySigned);
            out.write(readonlyUnsigned);
            writeLength(out, order.size());
            for (String a : order) {
                out.write(key(a));
            }
            out.write(key(recentBlockhash));
            writeLength(out, instructions.size());
            for (Object[] ix : instructions) {
                out.write(order.indexOf((String) ix[0]));
                List<String> keys = (List<String>) ix[1];
                writeLength(out, keys.size());
                for (String k : keys) {
                    out.write(order.indexOf(k));
                }
                byte[] bytes = (byte[]) ix[2];
                writeLength(out, bytes.length);
                out.write(bytes);
            }
            return out.toByteArray();
        }
    }
}
