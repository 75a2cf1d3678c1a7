/*
 * Delivers asynchronous results to an AddTokenActivity, with one handler instance per kind, and
 * updates that activity's shared state: its adapter, tokenMap, counterText, dialog,
 * enableNextToken flag and viewModel.selectedChainId. accept ends an add attempt: kind 0 shows the
 * error, and any other kind confirms success and finishes the activity with the first selected
 * token. C reacts to observed values, which are error envelopes, chain ids, token arrays, counts
 * and single tokens, each chosen by kind.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.taltalor.app.entity.ContractLocator;
import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.ui.AddTokenActivity;
import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.Collections;

public final class AddTokenResultHandler implements ValueConsumer, LiveDataObserver {

    public final AddTokenActivity     activity;
    // selects which callback branch this instance serves
    public final int                  kind;

    public AddTokenResultHandler( AddTokenActivity activity, int kind) {
        this.kind     = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        // Kind 0 receives a Throwable. Every other kind takes the success path and casts the value
        // to Boolean, so a non-Boolean value throws ClassCastException there.
        switch (this.kind) {
            case 0 -> {
                AddTokenActivity host = this.activity;
                Throwable throwable = (Throwable) value;
                host.showProgress(Boolean.FALSE);
                host.showErrorMessage(throwable.getMessage());
            }
            default -> {
                AddTokenActivity host = this.activity;
                Boolean added = (Boolean) value;
                host.showProgress(Boolean.FALSE);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(host, (int) R.string.token_added_success, 0).show();
                ArrayList<TokenCardMeta> chosen = host.adapter.getSelectedItems();
                // Only the first selected item is returned to the caller. With nothing selected,
                // the activity finishes without calling setResult.
                if (chosen.size() > 0) {
                    TokenCardMeta tcm = chosen.get(0);
                    ContractLocator cr = new ContractLocator(tcm.getAddress(), tcm.getChain());
                    Intent data = new Intent();
                    ArrayList<ContractLocator> tokenAddrs = new ArrayList<ContractLocator>(Collections.singletonList(cr));
                    data.putParcelableArrayListExtra("com.stormbird.wallet.ADDED", tokenAddrs);
                    data.putExtra("com.stormbird.wallet.RESET", true);
                    // -1 is Activity.RESULT_OK.
                    host.setResult(-1, data);
                }
                host.finish();
            }
        }
    }

    @Override
    public void C(Object result) {
        // Arrow cases never fall through, so the default branch, though written before cases 3 and
        // 4, only catches kinds outside 1 to 4, such as 0.
        switch (this.kind) {
            case 1 -> {
                AddTokenActivity host = this.activity;
                ErrorEnvelope errorEnvelope = (ErrorEnvelope) result;
                host.dialog = new WalletAlertDialog(host);
                host.dialog.setTitle(R.string.title_dialog_error);
                host.dialog.setSubTextResource(R.string.error_add_token);
                host.dialog.setIconResource(R.drawable.ic_error);
                host.dialog.setButton1Text(R.string.try_again);
                host.dialog.setButton1Listener(new AddTokenDialogAction(host, 1));
                host.dialog.show();
            }
            case 2 -> {
                AddTokenActivity host       = this.activity;
                long      chainId           = ((Long) result).longValue();
                // Chain ids the registry has no info for are ignored, which leaves the previous
                // selection in place.
                if (((NetworkRegistry) host.viewModel.networkRegistry).getNetworkInfo(chainId) != null) {
                    host.viewModel.selectedChainId = chainId;
                }
            }
            default -> {
                AddTokenActivity host = this.activity;
                Token[] tokens = (Token[]) result;
                ArrayList<TokenCardMeta> tokenList = new ArrayList<>();
                for (Token t : tokens) {
                    TokenCardMeta meta = new TokenCardMeta(t, "[x]");
                    meta.isEnabled = true;
                    tokenList.add(meta);
                    // Keyed by chain id, so a later token on the same chain replaces an earlier
                    // one in tokenMap.
                    host.tokenMap.put(t.tokenInfo.chainId, t);
                }
                host.adapter.setTokens((TokenCardMeta[]) tokenList.toArray(new TokenCardMeta[0]), true);
                host.counterText.setText(String.valueOf(0));
                host.showProgress(Boolean.FALSE);
                // An empty array still clears the list and resets the counter above before the
                // no-token dialog opens.
                if (tokens.length == 0) {
                    host.showProgress(Boolean.FALSE);
                    host.dialog = new WalletAlertDialog(host);
                    host.dialog.setTitle(R.string.no_token_found_title);
                    host.dialog.setIconResource(0);
                    host.dialog.setSubTextResource(R.string.no_token_found);
                    host.dialog.setButton1Text(R.string.dialog_ok);
                    host.dialog.setButton1Listener(new AddTokenDialogAction(host, 2));
                    host.dialog.show();
                }
            }
            case 3 -> {
                AddTokenActivity host = this.activity;
                Integer  count = (Integer) result;
                host.counterText.setText(String.valueOf(count));
                // Progress stays visible while the count is nonzero. For example, a count of 3
                // only updates the text, while 0 also hides the progress.
                if (count.intValue() == 0) {
                    host.showProgress(Boolean.FALSE);
                }
            }
            case 4 -> {
                AddTokenActivity host      = this.activity;
                Token            token     = (Token) result;
                TokenCardMeta meta = new TokenCardMeta(token, "[x]");
                // enableNextToken is one-shot: only the next arriving token takes its value, then
                // it is cleared, so later tokens start disabled.
                meta.isEnabled = host.enableNextToken;
                host.enableNextToken = false;
                host.tokenMap.put(token.tokenInfo.chainId, token);
                host.adapter.addToken(meta);
            }
        }
    }
}
