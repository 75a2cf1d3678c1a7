package unnamed;

import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.lifi.LifiExecutionEvent;
import com.taltalor.app.swap.lifi.LifiQuote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Carries out a confirmed LI.FI route from Bitcoin once the user is authenticated: the route's
 * PSBT (already reviewed against the wallet's descriptor) is signed by the wallet's spending
 * account and the transaction broadcast through the first Esplora server that takes it.
 */
public final class LifiBitcoinAuthCallback implements SignAuthenticationCallback {
    public final LifiExecutionController viewModel;
    public final Wallet wallet;
    public final LifiQuote quote;
    public final String descriptor;
    public final String sourceAddress;

    public LifiBitcoinAuthCallback(LifiExecutionController viewModel, Wallet wallet, LifiQuote quote, String descriptor,
                                   String sourceAddress) {
        this.viewModel = viewModel;
        this.wallet = wallet;
        this.quote = quote;
        this.descriptor = descriptor;
        this.sourceAddress = sourceAddress;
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
        viewModel.busy.post(Boolean.FALSE);
        viewModel.executionEvents.post(LifiExecutionEvent.error("Authentication cancelled"));
    }

    @Override
    public void gotSignature(TransactionCallback2 result) {
    }

    private void signAndBroadcast() {
        try {
            String secret = viewModel.lifiApi.readSecret(wallet.address);
            if (secret == null || secret.isEmpty() || secret.trim().startsWith("{")) {
                throw new IllegalStateException("No Bitcoin key stored for this wallet");
            }
            BitcoinWallet spending = BitcoinUtils.createSpendWallet(viewModel.context, wallet.address, secret);
            PsbtSignResult signed;
            try {
                signed = spending.signPsbt(quote.transactionRequest.bitcoinPsbtBase64());
            } finally {
                spending.closeConnections();
            }
            viewModel.executionEvents.post(LifiExecutionEvent.submitted(broadcast(signed.transaction)));
        } catch (Exception e) {
            viewModel.executionEvents.post(LifiExecutionEvent.error(
                    e.getMessage() != null ? e.getMessage() : "Bitcoin transaction failed", e));
        } finally {
            viewModel.busy.post(Boolean.FALSE);
        }
    }

    /** Esplora answers a broadcast with the transaction id. */
    private String broadcast(String rawTransactionHex) throws IOException {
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
                String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8).trim();
                if (code < 400) return body;
                last = new IOException("Broadcast refused: " + body);
            } catch (IOException e) {
                last = e;
            } finally {
                connection.disconnect();
            }
        }
        throw last;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
