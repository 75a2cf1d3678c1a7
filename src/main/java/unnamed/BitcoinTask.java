package unnamed;

import com.taltalor.app.ui.LifiQuoteActivity;

import java.util.concurrent.Callable;

/**
 * Bitcoin work for the LI.FI screen, run off the main thread. Kind 3 gives the network fee, in
 * sats, of a funding transaction from the source address: one native-segwit input with a payment
 * and a change output (141 vbytes) at the current normal fee rate.
 */
public final class BitcoinTask implements Callable<Long> {
    /** Virtual size of a one-input, two-output P2WPKH transaction. */
    public static final long FUNDING_TX_VBYTES = 141L;

    public final LifiQuoteActivity activity;
    public final String address;
    public final int kind;

    public BitcoinTask(LifiQuoteActivity activity, String address, int kind) {
        this.activity = activity;
        this.address = address;
        this.kind = kind;
    }

    @Override
    public Long call() {
        return FUNDING_TX_VBYTES * FeeRatesProvider.getFeeRates(activity).feeRate;
    }
}
