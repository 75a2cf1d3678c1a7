package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the confirmed outputs a LI.FI Bitcoin order may spend from one address. The Esplora
 * servers are asked in BitcoinUtils order until one answers; the order's job is checked before
 * each server, so a cancelled quote stops asking.
 */
public final class BitcoinOrderFactory {
    private BitcoinOrderFactory() {
    }

    public static ArrayList create(Context context, String descriptor, int accountIndex, String address, CancelableJob job)
            throws IOException {
        BitcoinAccount account = new BitcoinAccount(address, String.valueOf(accountIndex), "", false, descriptor);
        IOException last = new IOException("No Bitcoin server reachable");
        for (Object url : BitcoinUtils.getEsploraUrls(context)) {
            if (job != null && job.cancelRequested.get()) {
                throw new IOException("Bitcoin order cancelled");
            }
            try {
                return new ArrayList((List) new TaskRunner(4, account, String.valueOf(url)).call());
            } catch (IOException e) {
                last = e;
            } catch (Exception e) {
                last = new IOException(e);
            }
        }
        throw last;
    }
}
