/*
 * Reacts to wallet data on the WalletConnect session screen, with the branch chosen by the type
 * number given at construction. Type 0 receives the active wallet: a watch-only wallet triggers an
 * error dialog. For any other wallet, the activity's session is rendered as either a settled
 * session or a proposal, with peer details, a wallet list, chain, method and event lists, and a
 * matching function bar. Any other type receives a wallet array, ignores it, and asks the view
 * model to look up the wallets again, keeping that subscription in the view model.
 */
package unnamed;

import android.view.View;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ListView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.walletconnect.WalletConnectV2SessionItem;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class WalletConnectSessionObserver implements ClickCallback {
    /**
     * Selects the onChanged branch: 0 for the current wallet, any other value for a wallet-array
     * update.
     */
    public final int type;
    public final WalletConnectV2Activity activity;

    public WalletConnectSessionObserver(WalletConnectV2Activity walletConnectV2Activity, int i) {
        this.type = i;
        this.activity = walletConnectV2Activity;
    }

    @Override
    public final void onChanged(Object obj) {
        WalletSessionAdapter baseWalletSetAdapter;
        int i = this.type;
        WalletConnectV2Activity walletConnectV2Activity = this.activity;
        switch (i) {
            case 0:
                Wallet wallet = (Wallet) obj;
                int screenId = WalletConnectV2Activity.screenId;
                // Watch-only wallets never reach the session rendering; they get one error dialog
                // and leave the progress, function bar and info visibility as they were.
                if (wallet.type != WalletType.WATCH) {
                    WalletConnectV2SessionItem walletConnectV2SessionItem = walletConnectV2Activity.session;
                    // With no session loaded, only the visibility changes at the end of this
                    // branch still run.
                    if (walletConnectV2SessionItem != null) {
                        // A null icon shows a grey placeholder; otherwise Glide loads the icon
                        // cropped to a circle into peerIcon.
                        if (walletConnectV2SessionItem.icon == null) {
                            walletConnectV2Activity.peerIcon.setImageResource(R.drawable.grey_circle);
                        } else {
                            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(walletConnectV2Activity).load(walletConnectV2SessionItem.icon).circleCrop()).into(walletConnectV2Activity.peerIcon);
                        }
                        if (!TextUtils.isEmpty(walletConnectV2SessionItem.name)) {
                            walletConnectV2Activity.peerName.setText(walletConnectV2SessionItem.name);
                        }
                        walletConnectV2Activity.peerUrl.setText(walletConnectV2SessionItem.url);
                        walletConnectV2Activity.peerUrl.setTextColor(ContextCompat.getColor(walletConnectV2Activity, R.color.brand));
                        walletConnectV2Activity.peerUrl.setOnClickListener(new ClickHandler3(walletConnectV2Activity, 16));
                        // Settled sessions list the wallets named by the session; proposals show
                        // only the incoming wallet.
                        if (walletConnectV2SessionItem.settled) {
                            List<String> list = walletConnectV2SessionItem.wallets;
                            ArrayList arrayList = new ArrayList();
                            // If the view model holds no wallet array yet, the settled adapter is
                            // built over an empty list.
                            if (walletConnectV2Activity.viewModel.wallets.d() != null) {
                                Wallet[] walletArr = (Wallet[]) walletConnectV2Activity.viewModel.wallets.d();
                                Objects.requireNonNull(walletArr);
                                // Known wallets are indexed by address so that each session
                                // address needs only one lookup; if two wallets share an address,
                                // the later one in the array wins.
                                HashMap hashMap = new HashMap();
                                for (Wallet wallet2 : walletArr) {
                                    hashMap.put(wallet2.address, wallet2);
                                }
                                // Use the known wallet for each session address, or a bare one if it is unknown
                                for (String str : list) {
                                    Wallet wallet3 = (Wallet) hashMap.get(str);
                                    if (wallet3 == null) {
                                        wallet3 = new Wallet(str);
                                    }
                                    arrayList.add(wallet3);
                                }
                            }
                            // The adapter is stored in the activity's walletAdapter field as well
                            // as being attached to the wallet list below.
                            WalletSessionAdapter settledAdapter = new WalletSessionAdapter(walletConnectV2Activity, 0, arrayList);
                            settledAdapter.settled = true;
                            walletConnectV2Activity.walletAdapter = settledAdapter;
                            walletConnectV2Activity.networkLabel.setText(R.string.network);
                            baseWalletSetAdapter = settledAdapter;
                        } else {
                            // The proposal adapter wraps only the incoming wallet. checked gets
                            // one slot to match, and currentWallet is the view model's default
                            // wallet, which need not be the same one.
                            Wallet[] wallets = {wallet};
                            Wallet wallet4 = (Wallet) walletConnectV2Activity.viewModel.defaultWallet.d();
                            WalletSessionAdapter proposalAdapter = new WalletSessionAdapter(walletConnectV2Activity, 0, wallets);
                            proposalAdapter.checked = new boolean[1];
                            proposalAdapter.currentWallet = wallet4;
                            walletConnectV2Activity.walletAdapter = proposalAdapter;
                            baseWalletSetAdapter = proposalAdapter;
                        }
                        walletConnectV2Activity.walletList.setAdapter(baseWalletSetAdapter);
                        // More than one chain selects the network label, and one or zero chains
                        // select the subtitle label; this replaces the label set in the settled
                        // branch.
                        if (walletConnectV2SessionItem.chains.size() > 1) {
                            walletConnectV2Activity.networkLabel.setText(R.string.network);
                        } else {
                            walletConnectV2Activity.networkLabel.setText(R.string.subtitle_network);
                        }
                        ListView listView = walletConnectV2Activity.chainList;
                        List<String> list2 = walletConnectV2SessionItem.chains;
                        // The chain, method and event lists each get a TextListAdapter over the
                        // session's strings, with a different trailing number passed for each
                        // list.
                        listView.setAdapter(new TextListAdapter(walletConnectV2Activity, 0, list2, 1));
                        walletConnectV2Activity.methodList.setAdapter(new TextListAdapter(walletConnectV2Activity, 0, walletConnectV2SessionItem.methods, 4));
                        walletConnectV2Activity.eventList.setAdapter(new TextListAdapter(walletConnectV2Activity, 0, walletConnectV2SessionItem.events, 2));
                        // Each list's height is fitted only after its adapter has been attached.
                        ListViewHelper.fitHeight(walletConnectV2Activity.chainList);
                        ListViewHelper.fitHeight(walletConnectV2Activity.methodList);
                        ListViewHelper.fitHeight(walletConnectV2Activity.eventList);
                        // Settled sessions offer a single end-session action; proposals offer
                        // approve and reject, with the listener built in a separate mode for each
                        // case.
                        if (walletConnectV2SessionItem.settled) {
                            walletConnectV2Activity.setTitleText(walletConnectV2Activity.getString(R.string.title_session_details));
                            walletConnectV2Activity.functionBar.setupFunctions(new SessionActionListener(walletConnectV2Activity, 0), Collections.singletonList(Integer.valueOf(R.string.action_end_session)));
                        } else {
                            walletConnectV2Activity.setTitleText(walletConnectV2Activity.getString(R.string.title_session_proposal));
                            walletConnectV2Activity.functionBar.setupFunctions(new SessionActionListener(walletConnectV2Activity, 1), Arrays.asList(Integer.valueOf(R.string.dialog_approve), Integer.valueOf(R.string.dialog_reject)));
                        }
                    }
                    // Runs for every wallet that is not watch-only, with or without a session, so
                    // the loading state ends here in both cases.
                    walletConnectV2Activity.progressLayout.setVisibility(View.GONE);
                    walletConnectV2Activity.functionBar.setVisibility(View.VISIBLE);
                    walletConnectV2Activity.infoLayout.setVisibility(View.VISIBLE);
                    return;
                }
                ActionDialog actionDialog = new ActionDialog(walletConnectV2Activity);
                actionDialog.setTitle(R.string.title_dialog_error);
                actionDialog.setSubText(walletConnectV2Activity.getString(R.string.error_message_watch_only_wallet));
                actionDialog.setButton1(R.string.dialog_ok, new WalletConnectDialogListener(walletConnectV2Activity, actionDialog, 1));
                actionDialog.show();
                return;
            default:
                // The delivered array is not read; the view model queries the wallets again
                // instead.
                Wallet[] walletArr2 = (Wallet[]) obj;
                SessionViewModel sessionViewModel = walletConnectV2Activity.viewModel;
                Deferred walletsHub = sessionViewModel.walletInteract.find();
                SessionConsumer onWallets = new SessionConsumer(sessionViewModel, 2);
                SessionConsumer onError = new SessionConsumer(sessionViewModel, 1);
                // onWallets and onError are different SessionConsumer modes on the same view
                // model. The observer is stored in the view model's disposable field, replacing
                // whatever was held there before.
                CallbackObserver callbackObserver = new CallbackObserver(1, onWallets, onError);
                walletsHub.subscribe(callbackObserver);
                sessionViewModel.disposable = callbackObserver;
                return;
        }
    }
}
