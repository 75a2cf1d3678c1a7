/*
 * Shared click handler for the token-management dialogs, where the action code picks the path.
 * Reporting records a chain|contract key in a per-wallet preference string, hides the token and
 * refilters the list. Sharing builds a plain-text summary and opens a chooser, hiding only hides
 * and refilters, and copying puts the contract on the clipboard. Any other code opens a
 * confirmation dialog whose buttons are new listeners with codes 0 and 1.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.taltalor.app.ui.MultiChainTokenManagementActivity;
import com.evmusdt.wallet.R;

import java.util.Locale;

/**
 * Token 管理對話框內各按鈕共用的 click listener。
 */
public final class TokenReportClickListener implements View.OnClickListener {
    public final int action;
    public final MultiChainTokenManagementActivity activity;
    public final ChainOption tokenInfo;
    public final WalletAlertDialog dialog;

    public TokenReportClickListener(
            MultiChainTokenManagementActivity act,
            ChainOption info,
            WalletAlertDialog d,
            int action
    )
    {
        this.action = action;
        this.activity = act;
        this.tokenInfo = info;
        this.dialog = d;
    }

    /**
     * Sets the same fields as the constructor above, with the dialog and token swapped in the
     * parameter list; the confirmation dialog uses this form.
     */
    public TokenReportClickListener(
            MultiChainTokenManagementActivity act,
            WalletAlertDialog d,
            ChainOption info,
            int action
    )
    {
        this.action = action;
        this.activity = act;
        this.dialog = d;
        this.tokenInfo = info;
    }

    @Override
    public final void onClick(View v) {
        // Every branch dismisses this dialog; the default branch does so before it shows the
        // replacement.
        Dialog dialog = this.dialog;
        switch (action) {
            // action 0: 報告（hide 自動跟隨）
            case 0: {
                dialog.dismiss();
                String w = activity.walletAddress;
                NetworkType network = tokenInfo.chain;
                String contract = tokenInfo.contract;
                // Recording needs a wallet, a chain and a contract; if any is missing, nothing is
                // stored, but the token is still hidden below.
                if (!TextUtils.isEmpty(w) && network != null && !TextUtils.isEmpty(contract)) {
                    SharedPreferences prefs = GasCostFormatter.getPreferences(activity);
                    // The wallet is lower-cased with Locale.ROOT, so mixed-case forms of one
                    // address share a single entry.
                    String hiddenKey = "reported_tokens_" + w.toLowerCase(Locale.ROOT);
                    String reported = prefs.getString(hiddenKey, "");
                    // Example: chain constant A and contract 0xAbC give A|0xabc; a later report of
                    // 0xDeF makes the stored value A|0xabc;A|0xdef.
                    String reportKey = network.name() + "|" + contract.toLowerCase(Locale.ROOT);
                    // This is a substring test on the whole stored string, so a key already
                    // present is not appended again.
                    if (!reported.contains(reportKey)) {
                        // 累積儲存已回報 key（用 ; 分隔）
                        String newValue = reported.isEmpty() ? reportKey : reported + ";" + reportKey;
                        prefs.edit().putString(hiddenKey, newValue).apply();
                    }
                }
                // This call sits outside the guard, so network and contract may be null here.
                TokenStore.setTokenVisible(activity, activity.walletAddress, network, contract, false);
                Toast.makeText(activity, R.string.report_token_done, Toast.LENGTH_SHORT).show();
                activity.filterTokens(activity.searchInput.getText().toString());
                break;
            }
            // action 1: 分享報告到其他 app（ACTION_SEND）
            case 1: {
                dialog.dismiss();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                NetworkType network = tokenInfo.chain;
                String contract = tokenInfo.contract;
                // A null chain shows as the text null on the Chain line, because string
                // concatenation writes a null reference as "null".
                String body = "Suspicious token"
                        + "\nChain: " + (network != null ? network.displayName : null)
                        + "\nContract: " + contract
                        + "\nSymbol: " + tokenInfo.symbol;
                String w = activity.walletAddress;
                // The key is rebuilt as in action 0, but only read: the body gains a line when the
                // key is already stored, and sharing never records anything.
                if (!TextUtils.isEmpty(w) && network != null && !TextUtils.isEmpty(contract)) {
                    SharedPreferences prefs = GasCostFormatter.getPreferences(activity);
                    String reported = prefs.getString("reported_tokens_" + w.toLowerCase(Locale.ROOT), "");
                    String reportKey = network.name() + "|" + contract.toLowerCase(Locale.ROOT);
                    boolean ch = reported.contains(reportKey);
                    body += ch ? "\nLocal report: recorded" : "";
                }
                sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                activity.startActivity(Intent.createChooser(sendIntent,
                        activity.getString(R.string.report_token)));
                break;
            }
            // action 2: 隱藏 token
            case 2: {
                // Hides the token without storing a report and without the empty or null checks.
                TokenStore.setTokenVisible(activity, activity.walletAddress, tokenInfo.chain, tokenInfo.contract, false);
                dialog.dismiss();
                activity.filterTokens(activity.searchInput.getText().toString());
                break;
            }
            // action 3: 複製合約位置
            case 3: {
                ClipboardManager cm = (ClipboardManager)
                        activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("contract", tokenInfo.contract));
                Toast.makeText(activity, R.string.contract_copied, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
            }
            // 其他 action: 確認對話框（含分享報告選項）
            default: {
                dialog.dismiss();
                // The new listeners get d1, so their dismiss calls close this confirmation dialog:
                // OK runs action 0 (record and hide) and the share button runs action 1.
                WalletAlertDialog d1 = new WalletAlertDialog(activity);
                d1.setTitle(R.string.report_token);
                d1.setSubTextResource(R.string.report_token_confirm);
                d1.setIconResource(R.drawable.ic_warning);
                d1.setButton1(R.string.dialog_ok,
                        new TokenReportClickListener(activity, d1, tokenInfo, 0));
                d1.setButton2(R.string.report_token_share,
                        new TokenReportClickListener(activity, d1, tokenInfo, 1));
                d1.show();
                break;
            }
        }
    }
}
