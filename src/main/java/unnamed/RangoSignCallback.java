package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.entity.Wallet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

/**
 * Carries out a prepared Rango swap from Bitcoin (kind 0) or Solana (kind 1) once the user is
 * authenticated: the wallet's key signs the swap's transaction off the main thread, it is
 * broadcast, and the hash is handed to the view model on the main thread as the sent main
 * transaction. A failure or a refused authentication fails the swap.
 */
public final class RangoSignCallback implements SignAuthenticationCallback {
    public final RangoSwapViewModel viewModel;
    public final Wallet wallet;
    public final int kind;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RangoSignCallback(RangoSwapViewModel viewModel, Wallet wallet, int kind) {
        this.viewModel = viewModel;
        this.wallet = wallet;
        this.kind = kind;
    }

    @Override
    public void gotAuthorisation(boolean gotAuth) {
        if (!gotAuth) {
            cancelAuthentication();
            return;
        }
        LazyHolder.LAZY_TWO.scheduleDirect(this::signAndBroadcast);
    }

    @Override
    public void cancelAuthentication() {
        viewModel.signingLiveData.setValue(false);
        viewModel.failSwap("Authentication cancelled");
    }

    @Override
    public void gotSignature(TransactionCallback2 result) {
    }

    private void signAndBroadcast() {
        try {
            String secret = viewModel.signer.readSecret(wallet.address);
            if (secret == null || secret.isEmpty() || secret.trim().startsWith("{")) {
                throw new IllegalStateException("No key stored for this wallet");
            }
            String hash;
            if (kind == 0) {
                BitcoinWallet spending = BitcoinUtils.createSpendWallet(viewModel.context, wallet.address, secret);
                PsbtSignResult signed;
                try {
                    signed = spending.signPsbt(viewModel.preparedSwap.response.transaction.unsignedPsbtBase64);
                } finally {
                    spending.closeConnections();
                }
                hash = broadcastBitcoin(signed.transaction);
            } else {
                byte[] seed = new HDWallet(secret, "").getKeyForCoin(CoinType.SOLANA).data();
                hash = viewModel.submitSolanaTransaction(0, seed);
            }
            mainHandler.post(() -> {
                viewModel.signingLiveData.setValue(false);
                viewModel.onTransactionSent(new TransactionReturn(hash, null));
            });
        } catch (Exception e) {
            String message = e.getMessage();
            mainHandler.post(() -> {
                viewModel.signingLiveData.setValue(false);
                viewModel.failSwap(message);
            });
        }
    }

    /** Esplora answers a broadcast with the transaction id; the servers are tried in turn. */
    private String broadcastBitcoin(String rawTransactionHex) throws IOException {
        IOException last = new IOException("No Bitcoin server reachable");
        List<String> urls = BitcoinUtils.getEsploraUrls(viewModel.context);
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
