package unnamed;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.QRResult;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletPage;
import com.taltalor.app.entity.attestation.ImportAttestation;
import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.swap.lifi.LifiQuote;
import com.taltalor.app.swap.rango.RangoProviderLimits;
import com.taltalor.app.ui.ApiV1Activity;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.ImportTokenActivity;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.taltalor.app.ui.RangoQuoteActivity;
import com.taltalor.token.entity.ContractAddress;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import io.realm.Realm;

/**
 * The kind field picks the role of an instance; target, first and second are read as different
 * types per kind. 2 unlocks the default wallet's key for a message another app asks the ApiV1
 * screen to sign, 10 opens the claim of a scanned magic link, 11 imports a scanned attestation,
 * 13 takes the token approval check of a LI.FI quote, 16 the stock quotes for a token detail
 * screen's quote line, 18 a Rango pair's provider limits, and 26 writes the native coin tickers
 * into the ticker Realm.
 */
public final class MultiCallback implements ThrowingConsumer<Object>, Realm.Transaction {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public MultiCallback(int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    public MultiCallback(Object target, Object first, Object second, int kind) {
        this(kind, target, first, second);
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 2: {
                TransitionHub hub = (TransitionHub) target;
                // The user unlocks the loaded wallet's key; the sign dialog (kind 10) signs with it.
                hub.scheduler.authenticate((Wallet) result, (ApiV1Activity) first, (SignMessageDialog) second, true);
                return;
            }
            case 10: {
                HomeActivity activity = (HomeActivity) first;
                // The wallet came through the link's check, so the link is someone else's: its
                // tokens are claimed for this wallet on the import screen.
                Intent intent = new Intent(activity, ImportTokenActivity.class);
                intent.putExtra("IMPORT_STRING", (String) second);
                activity.startActivity(intent);
                return;
            }
            case 11: {
                QrScanViewModel viewModel = (QrScanViewModel) target;
                HomeActivity activity = (HomeActivity) first;
                QRResult scanned = (QRResult) second;
                // The attestation is stored in the loaded wallet, which then lists it as a token.
                ImportAttestation importer = new ImportAttestation((Wallet) result, viewModel.walletConnectClient);
                new TaskCallable2(importer, QrResultParser.easAttestation(scanned.getAddress()), scanned.getAddress(), 6).call();
                Toast.makeText(activity, R.string.attestation_imported, Toast.LENGTH_SHORT).show();
                activity.getFragment(WalletPage.WALLET).resetState();
                return;
            }
            case 13: {
                LifiQuoteActivity activity = (LifiQuoteActivity) target;
                LifiQuote quote = (LifiQuote) first;
                SwapApproval approval = (SwapApproval) result;
                activity.progressBar.setVisibility(View.GONE);
                // An allowance that already covers the amount goes straight to confirmation.
                if (approval.required) {
                    activity.showApprovalDialog(quote, approval);
                } else {
                    activity.showConfirmDialog(quote, (String) second);
                }
                return;
            }
            case 16: {
                SolanaTokenInfo stockInfo = (SolanaTokenInfo) first;
                TextView stockLine = (TextView) second;
                // Quotes are keyed by the token address; a missing or invalid one hides the line.
                PriceQuote quote = (PriceQuote) ((Map) result).get(stockInfo.address);
                if (quote == null || !quote.isValid()) {
                    stockLine.setVisibility(View.GONE);
                    return;
                }
                String time = DateFormat.getTimeFormat(stockLine.getContext()).format(new Date(quote.timestampMillis));
                stockLine.setText(stockInfo.tickerSymbol + " " + ProcessNameUtils.formatUsdPrice(quote.price) + " \u00b7 " + time);
                stockLine.setVisibility(View.VISIBLE);
                return;
            }
            case 18: {
                RangoQuoteActivity activity = (RangoQuoteActivity) target;
                // Limits that arrive after the user changed the pair belong to the old pair.
                if (activity.sourceAsset != first || activity.destinationAsset != second) {
                    return;
                }
                activity.providerLimits = (RangoProviderLimits) result;
                activity.updateQuoteButton();
                return;
            }
        }
    }

    /** Native coin prices are stored under the "eth" key of their chain, as getTicker reads them. */
    @Override
    public void execute(Realm realm) {
        Map<Long, TokenTicker> tickers = (Map<Long, TokenTicker>) first;
        ArrayList changed = (ArrayList) second;
        for (Map.Entry<Long, TokenTicker> entry : tickers.entrySet()) {
            long chainId = entry.getKey();
            if (RealmProvider.writeTicker(realm, entry.getValue(), chainId, "eth")) {
                changed.add(new ContractAddress(chainId, "eth"));
            }
        }
    }
}
