/*
 * Turns one click on the token detail screen into an action chosen by the code fixed at
 * construction. It reads chain, addresses and token data from the activity's fields at click time.
 * Codes 0 to 4 have their own branches, and every other code, negative ones included, falls to the
 * default. The receive dialog reuses code 0 for its share button.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.MultiChainTokenDetailActivity;
import com.taltalor.app.ui.SolanaSendActivity;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.taltalor.app.ui.SwapHubActivity;
import com.taltalor.app.ui.TronSendActivity;
import com.evmusdt.wallet.R;

public final class MultiChainTokenClickListener implements View.OnClickListener {
    public final int action;
    public final MultiChainTokenDetailActivity activity;

    public MultiChainTokenClickListener(MultiChainTokenDetailActivity activity,
                                  int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Chains are only compared with TRON here, so in the receive, send and explorer branches
        // any chain that is not TRON takes the Solana path.
        NetworkType tron = NetworkType.TRON;
        switch (action) {
            case 0: {
                // share the wallet address as plain text
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // Shares resolvedAddress, the same string the receive dialog shows and encodes in
                // its QR code.
                intent.putExtra("android.intent.extra.TEXT", activity.resolvedAddress);
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)));
                break;
            }
            case 1: {
                // receive dialog with QR code, address and warning for the current chain
                int layout = activity.chain == tron ? R.layout.dialog_tron_trc20_receive
                        : R.layout.dialog_solana_spl_receive;
                // The layout and every view id below are picked by the same chain test, so the ids
                // always belong to the inflated layout.
                View content = activity.getLayoutInflater().inflate(layout, null);
                ImageView qrView = (ImageView) content.findViewById(activity.chain == tron ? R.id.tron_trc20_qr
                        : R.id.solana_spl_qr);
                TextView addressView = (TextView) content.findViewById(activity.chain == tron ? R.id.tron_trc20_address
                        : R.id.solana_spl_address);
                TextView warningView = (TextView) content.findViewById(activity.chain == tron ? R.id.tron_trc20_warning
                        : R.id.solana_spl_warning);
                View copyButton = (Button) content.findViewById(activity.chain == tron ? R.id.tron_trc20_copy
                        : R.id.solana_spl_copy);
                View shareButton = (Button) content.findViewById(activity.chain == tron ? R.id.tron_trc20_share
                        : R.id.solana_spl_share);
                // The QR image and the address text show the same resolvedAddress.
                qrView.setImageBitmap(QrCodeUtils.createQrBitmap(activity, activity.resolvedAddress, 720));
                addressView.setText(activity.resolvedAddress);
                // The warning string gets the symbol, then the contract address, as its two format
                // arguments.
                warningView.setText(activity.getString(activity.chain == tron ? R.string.tron_trc20_receive_warning
                        : R.string.solana_spl_receive_warning, activity.symbol, activity.contractAddress));
                ActionDialog dialog = new ActionDialog(activity);
                // The title is the receive label, a space and the symbol; for example, Receive and
                // USDT give "Receive USDT".
                dialog.setTitle(activity.getString(R.string.action_receive) + " " + activity.symbol);
                dialog.setIcon(0);
                dialog.setView(content);
                copyButton.setOnClickListener(new IndexedClickListener(20, activity, dialog));
                // The share button reuses this class with code 0, so it shares the address exactly
                // like the share action.
                shareButton.setOnClickListener(new MultiChainTokenClickListener(activity, 0));
                dialog.show();
                break;
            }
            // Both send screens get wallet, contract, symbol, name, decimals, balance and logo;
            // only the key prefix differs, and the Solana keys call the contract a mint.
            case 2: {
                // open the send screen for the current chain
                if (activity.chain == tron) {
                    Intent intent = new Intent(activity, TronSendActivity.class);
                    intent.putExtra("wallet", activity.wallet);
                    intent.putExtra("tron_token_contract", activity.contractAddress);
                    intent.putExtra("tron_token_symbol", activity.symbol);
                    intent.putExtra("tron_token_name", activity.tokenName);
                    intent.putExtra("tron_token_decimals", activity.decimals);
                    intent.putExtra("tron_token_balance", activity.balance);
                    intent.putExtra("tron_token_logo", activity.logoUrl);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, SolanaSendActivity.class);
                    intent.putExtra("wallet", activity.wallet);
                    intent.putExtra("solana_token_mint", activity.contractAddress);
                    intent.putExtra("solana_token_symbol", activity.symbol);
                    intent.putExtra("solana_token_name", activity.tokenName);
                    intent.putExtra("solana_token_decimals", activity.decimals);
                    intent.putExtra("solana_token_balance", activity.balance);
                    intent.putExtra("solana_token_logo", activity.logoUrl);
                    activity.startActivity(intent);
                }
                break;
            }
            case 3: {
                // open a swap screen when swapping is allowed, else show a notice
                if (RemoteConfig.isFeatureEnabled(activity, "swapEnabled", true) && !RemoteConfig.isKillSwitchOn(activity)) {
                    // Reached only when the swapEnabled feature check passes and the kill switch
                    // is off; otherwise control drops to the notice dialog below.
                    NetworkType chain = activity.chain;
                    NetworkType solana = NetworkType.SOLANA;
                    if (chain == solana || chain == tron) {
                        // A missing or empty contract address is sent as this empty string instead
                        // of null.
                        String empty = "";
                        if (chain == solana) {
                            Intent intent = new Intent(activity, SolanaSwapActivity.class);
                            intent.putExtra("wallet", activity.wallet);
                            intent.putExtra("solana_swap_token_mint", !TextUtils.isEmpty(activity.contractAddress) ? activity.contractAddress : empty);
                            intent.putExtra("solana_swap_token_symbol", activity.symbol);
                            intent.putExtra("solana_swap_token_name", activity.tokenName);
                            intent.putExtra("solana_swap_token_decimals", activity.decimals);
                            intent.putExtra("solana_swap_token_balance", activity.balance);
                            intent.putExtra("solana_swap_token_logo", activity.logoUrl);
                            activity.startActivity(intent);
                            // Returning skips the not-available dialog that follows the outer if.
                            return;
                        }
                        // Only a TRON chain gets here, since Solana returned above, so the
                        // blockchain extra is always "TRON".
                        Intent intent = new Intent(activity, SwapHubActivity.class);
                        intent.putExtra("wallet", activity.wallet);
                        intent.putExtra("swap_hub_source_blockchain", activity.chain == solana ? "SOLANA" : "TRON");
                        intent.putExtra("swap_hub_source_address", !TextUtils.isEmpty(activity.contractAddress) ? activity.contractAddress : empty);
                        intent.putExtra("swap_hub_source_symbol", activity.symbol);
                        intent.putExtra("swap_hub_source_decimals", activity.decimals);
                        activity.startActivity(intent);
                        return;
                    }
                }
                // Shown when swapping is disabled or the chain is neither SOLANA nor TRON.
                ActionDialog dialog = new ActionDialog(activity);
                dialog.setTitle(R.string.swap);
                dialog.setMessage(R.string.multichain_swap_not_available);
                dialog.setButton(R.string.dialog_ok, new DialogButtonListener(dialog, 21));
                dialog.show();
                break;
            }
            // With no contract address the explorer shows the account for resolvedAddress; with
            // one it shows the token page for the contract, in each case on that chain's own
            // explorer.
            case 4: {
                // open the token or account page in the chain's block explorer
                String url = TextUtils.isEmpty(activity.contractAddress)
                        ? activity.chain == tron ? "https://tronscan.org/#/address/" + activity.resolvedAddress
                        : "https://solscan.io/account/" + activity.resolvedAddress
                        : activity.chain == tron ? "https://tronscan.org/#/token20/" + activity.contractAddress
                        : "https://solscan.io/token/" + activity.contractAddress;
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                break;
            }
            // Any code other than 0 to 4 lands here; an empty contract address is sent as the
            // "__native__" token filter.
            default: {
                // show the activity list filtered to this chain and token
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.addFlags(537001984);
                // chain.name() gives the enum constant name, for example TRON.
                intent.putExtra("ACTIVITY_FILTER_CHAIN", activity.chain.name());
                intent.putExtra("ACTIVITY_FILTER_TOKEN", TextUtils.isEmpty(activity.contractAddress) ? "__native__" : activity.contractAddress);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
