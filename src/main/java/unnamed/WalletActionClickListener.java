/*
 * Click listener shared by several wallet screen controls; the action code fixed at construction
 * picks its behavior. Code 0 shows a dialog that breaks the fiat total into EVM, Tron and Solana
 * amounts, with an unpriced-asset count and the last multichain update time. Code 1 opens
 * MultiChainWalletActivity for the view model's current wallet, and code 2 opens WalletsActivity.
 * Every other code opens CoinbasePayActivity with the blockchain extra set to ethereum and a slide
 * transition.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletFiatSummary;
import com.taltalor.app.ui.CoinbasePayActivity;
import com.taltalor.app.ui.MultiChainWalletActivity;
import com.taltalor.app.ui.WalletsActivity;
import com.evmusdt.wallet.R;

import java.util.Date;

public final class WalletActionClickListener implements View.OnClickListener {
    public final int action;
    public final WalletFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                WalletFragment fragment = this.fragment;
                WalletFiatSummary summary = fragment.fiatSummary;
                // Nothing is shown until the fiat summary exists. isAdded guards getString and
                // requireContext, which need the fragment attached.
                if (summary != null && fragment.isAdded()) {
                    StringBuilder builder = new StringBuilder();
                    // Each chain line formats its amount with the shared currency symbol from
                    // LocaleHolder.
                    builder.append(fragment.getString(R.string.wallet_total_breakdown_evm,
                            EthFormatter.formatCurrency(LocaleHolder.currencySymbol, summary.evmCurrent)));
                    builder.append('\n');
                    builder.append(fragment.getString(R.string.wallet_total_breakdown_tron,
                            EthFormatter.formatCurrency(LocaleHolder.currencySymbol, summary.tronLocal)));
                    builder.append('\n');
                    builder.append(fragment.getString(R.string.wallet_total_breakdown_solana,
                            EthFormatter.formatCurrency(LocaleHolder.currencySymbol, summary.solanaLocal)));
                    // The unpriced line appears only when the count is positive.
                    if (summary.unpricedAssets > 0) {
                        builder.append('\n');
                        builder.append(fragment.getString(R.string.wallet_total_breakdown_unpriced,
                                summary.unpricedAssets));
                    }
                    // A positive value is read as epoch milliseconds and shown in the device's
                    // date format, a space, then its time format. Zero or less shows the no-update
                    // line instead.
                    if (summary.multichainUpdatedAt > 0L) {
                        Date date = new Date(summary.multichainUpdatedAt);
                        String updated = DateFormat.getDateFormat(fragment.requireContext()).format(date) + " "
                                + DateFormat.getTimeFormat(fragment.requireContext()).format(date);
                        builder.append('\n');
                        builder.append(fragment.getString(R.string.wallet_total_breakdown_updated, updated));
                    } else {
                        builder.append('\n');
                        builder.append(fragment.getString(R.string.wallet_total_breakdown_none));
                    }
                    WalletAlertDialog dialog = new WalletAlertDialog(fragment.requireContext());
                    dialog.setTitle(R.string.wallet_total_breakdown_title);
                    dialog.setSubText(builder.toString());
                    dialog.updateSubTextGravity();
                    dialog.setButton1(R.string.dialog_ok, new CloseDialogClickListener(dialog, 0));
                    dialog.show();
                }
                break;
            }
            case 1: {
                WalletFragment fragment = this.fragment;
                Wallet wallet = fragment.viewModel.getWallet();
                // Without a wallet from the view model, the click does nothing.
                if (wallet != null) {
                    Intent intent = new Intent(fragment.requireContext(), MultiChainWalletActivity.class);
                    intent.putExtra("wallet", wallet);
                    fragment.startActivity(intent);
                    break;
                }
                break;
            }
            case 2: {
                // Starts from the fragment's context rather than its activity, with no transition
                // override.
                Context context = this.fragment.getContext();
                context.startActivity(new Intent(context, WalletsActivity.class));
                break;
            }
            default: {
                Activity activity = this.fragment.getActivity();
                Intent intent = new Intent(activity, CoinbasePayActivity.class);
                intent.putExtra("blockchain", "ethereum");
                // setFlags replaces any flags already on the intent rather than adding to them.
                intent.setFlags(134217728);
                activity.startActivity(intent);
                // Must follow startActivity to apply the slide_in_right and hold animations to
                // this transition.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
            }
        }
    }

    public WalletActionClickListener(WalletFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
