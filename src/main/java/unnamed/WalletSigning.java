package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The steps the swap callbacks share once the user is authenticated: the wallet's stored secret,
 * a PSBT signed by its Bitcoin spending account, and the broadcast through Esplora.
 */
public final class WalletSigning {
    private WalletSigning() {
    }

    /** A stored secret that is missing, empty or a JSON keystore holds no mnemonic to sign with. */
    public static String requireSecret(String secret, String missingMessage) {
        if (secret == null || secret.isEmpty() || secret.trim().startsWith("{")) {
            throw new IllegalStateException(missingMessage);
        }
        return secret;
    }

    /**
     * The spending account is synced first, which loads the wallet that knows its keys; its
     * connections are closed whether or not the signing succeeds.
     */
    public static PsbtSignResult signPsbt(Context context, String address, String secret, String psbtBase64) {
        BitcoinWallet spending = BitcoinUtils.createSpendWallet(context, address, secret);
        try {
            spending.sync();
            return spending.signPsbt(psbtBase64);
        } finally {
            spending.closeConnections();
        }
    }

    /** Esplora answers a broadcast with the transaction id; the servers are tried in turn. */
    public static String broadcastEsplora(Context context, String rawTransactionHex) throws IOException {
        IOException last = new IOException("No Bitcoin server reachable");
        List<String> urls = BitcoinUtils.getEsploraUrls(context);
        for (String url : urls) {
            String base = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "/tx").openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(rawTransactionHex.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String body = in == null ? "" : readAll(in).trim();
                if (code < 400) {
                    return body;
                }
                last = new IOException("Broadcast refused: " + body);
            } catch (IOException e) {
                last = e;
            } finally {
                connection.disconnect();
            }
        }
        throw last;
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
