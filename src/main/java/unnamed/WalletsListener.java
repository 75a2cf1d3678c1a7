/*
 * Routes wallet screen events to the activity: one object serves four callback interfaces, and the
 * kind fixed at construction selects what dispatch does with its argument. The dispatch kinds
 * rebuild the grouped wallet list, mark the default wallet, show or forward errors, open wallet
 * actions or home after selecting a wallet, attach token arrays to listed wallets, or restart from
 * the splash screen. openHome, subscribe and accept ignore kind: subscribe starts the view model's
 * two wallet store subscriptions, and accept tracks whether the current wallet changed.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.SplashActivity;
import com.taltalor.app.ui.WalletActionsActivity;
import com.taltalor.app.ui.WalletsActivity;
import com.taltalor.app.widget.SystemView;
import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class WalletsListener implements ClickCallback, SubscribeCallback, TaskAction, ImportWalletListener {
    public final WalletsActivity activity;
    /**
     * Read only by dispatch; the other callbacks behave the same for every kind.
     */
    public final int kind;

    @Override
    public void dispatch(Object o) {
        // The default label sits between cases but still only catches kinds not listed, such as 1
        // to 4 or 11.
        switch (kind) {
            case 6:
                Wallet[] wallets = (Wallet[]) o;
                int i = WalletsActivity.STATE;
                android.app.Dialog currentDialog = activity.dialog;
                // The dialog is made cancelable again once wallets arrive.
                if (currentDialog != null) currentDialog.setCancelable(true);
                WalletsAdapter adapter = activity.adapter;
                if (adapter != null) {
                    Context ctx = adapter.context;
                    ArrayList items = adapter.walletList;
                    // The list is cleared first, so a null array leaves an empty list that is
                    // still redrawn.
                    items.clear();
                    if (wallets != null) {
                        // Row order is a summary marker, a large summary row, a your-wallets
                        // marker and the HD wallets, followed by hardware, keystore and watch
                        // sections. Each section appears, with its header, only when at least one
                        // such wallet exists. For example, [WATCH a, HDKEY b, HARDWARE c] gives
                        // the markers, b, the hardware header, c, the watch header, then a.
                        Wallet hdWalletTitle = new Wallet(ctx.getString(R.string.summary));
                        WalletType textMarker = WalletType.TEXT_MARKER;
                        hdWalletTitle.type = textMarker;
                        items.add(hdWalletTitle);

                        Wallet summary = new Wallet(ctx.getString(R.string.summary));
                        summary.type = WalletType.LARGE_TITLE;
                        items.add(summary);

                        Wallet sectionTitle = new Wallet(ctx.getString(R.string.your_wallets));
                        sectionTitle.type = textMarker;
                        items.add(sectionTitle);

                        boolean hasHw = false;
                        boolean hasLegacy = false;
                        boolean hasWatch = false;
                        // The first pass lists only HD wallets and sets isSynced true only for
                        // watch wallets; types outside these five are neither listed nor flagged.
                        for (Wallet w : wallets) {
                            switch (w.type) {
                                case KEYSTORE:
                                case KEYSTORE_LEGACY:
                                    w.isSynced = false;
                                    hasLegacy = true;
                                    break;
                                case HARDWARE:
                                    w.isSynced = false;
                                    hasHw = true;
                                    break;
                                case WATCH:
                                    w.isSynced = true;
                                    hasWatch = true;
                                    break;
                                case HDKEY:
                                    items.add(w);
                                    w.isSynced = false;
                                    break;
                            }
                        }

                        if (hasHw) {
                            Wallet header = new Wallet(ctx.getString(R.string.hardware_wallets));
                            header.type = WalletType.TEXT_MARKER;
                            items.add(header);
                            // Later passes rescan the whole array, keeping input order within each
                            // section.
                            for (Wallet w : wallets) if (w.type == WalletType.HARDWARE) items.add(w);
                        }

                        if (hasLegacy) {
                            Wallet header = new Wallet(ctx.getString(R.string.legacy_wallets));
                            header.type = WalletType.TEXT_MARKER;
                            items.add(header);
                            for (Wallet w : wallets) {
                                if (w.type == WalletType.KEYSTORE || w.type == WalletType.KEYSTORE_LEGACY) {
                                    items.add(w);
                                }
                            }
                        }

                        if (hasWatch) {
                            Wallet header = new Wallet(ctx.getString(R.string.watch_wallet));
                            header.type = WalletType.TEXT_MARKER;
                            items.add(header);
                            for (Wallet w : wallets) if (w.type == WalletType.WATCH) items.add(w);
                        }
                    }
                    // Skipped along with the adapter when it is null, while the options menu is
                    // refreshed either way.
                    adapter.notifyDataSetChanged();
                    activity.refreshView();
                }
                activity.invalidateOptionsMenu();
                break;

            case 7:
                Wallet current = (Wallet) o;
                WalletsAdapter currentAdapter = activity.adapter;
                if (currentAdapter != null) {
                    // Only the default wallet reference changes, so the list is redrawn without
                    // being rebuilt.
                    currentAdapter.defaultWallet = current;
                    currentAdapter.notifyDataSetChanged();
                    activity.refreshView();
                }
                break;

            default:
                Boolean latestValueBoolean = (Boolean) o;
                int b = WalletsActivity.STATE;
                // Starts the splash screen before finishing this activity, so the app restarts
                // from it.
                Intent splashIntent = new Intent(activity, SplashActivity.class);
                activity.startActivity(splashIntent);
                activity.preferences.getClass();
                activity.finish();
                break;

            case 5:
                ErrorEnvelope error = (ErrorEnvelope) o;
                SystemView systemView = activity.systemView;
                String errorMsg = error.message;
                RecyclerView mRecyclerView = systemView.recyclerView;
                // With at least one listed row, the error goes to a snackbar over the list, using
                // the unknown_error text when the message is empty; with no rows, the error box
                // replaces the list.
                if (mRecyclerView != null && mRecyclerView.getAdapter() != null && systemView.recyclerView.getAdapter().getItemCount() > 0) {
                    systemView.hide();
                    AppSnackbar appSnackbar = AppSnackbar.make(systemView, TextUtils.isEmpty(errorMsg) ? systemView.getContext().getString(R.string.unknown_error) : errorMsg, 0);
                    appSnackbar.updateTimeout();
                } else {
                    systemView.hideAll();
                    systemView.errorBox.setVisibility(View.VISIBLE);
                    systemView.messageText.setText(errorMsg);
                    // The activity becomes the retry target, so the try-again button is shown
                    // whenever that field is non-null; an empty message hides the text line.
                    systemView.retryListener = activity;
                    systemView.messageText.setVisibility(TextUtils.isEmpty(errorMsg) ? View.GONE : View.VISIBLE);
                    systemView.tryAgainButton.setVisibility(systemView.retryListener == null ? View.GONE : View.VISIBLE);
                }
                break;

            case 10:
                ErrorEnvelope error2 = (ErrorEnvelope) o;
                int c = WalletsActivity.STATE;
                // Kind 10 hands the error straight to the activity instead of drawing it here.
                activity.onError(error2);
                break;

            case 8:
                Wallet wallet = (Wallet) o;
                int e = WalletsActivity.STATE;
                // The wallet is selected and the dialog dismissed before the actions screen opens,
                // marked as a new wallet and given the current currency symbol.
                activity.selectWallet(wallet);
                android.app.Dialog cleaner = activity.dialog;
                if (cleaner != null) cleaner.dismiss();
                Intent accountsIntent = new Intent(activity, WalletActionsActivity.class);
                accountsIntent.putExtra("wallet", wallet);
                accountsIntent.putExtra("currency", activity.viewModel.currencyItem.getSymbol());
                accountsIntent.putExtra("isNewWallet", true);
                accountsIntent.setFlags(536870912);
                // Launched through the activity result launcher, so any result goes to that
                // launcher's registered callback.
                activity.walletActionsLauncher.launch(accountsIntent);
                break;

            case 9:
                Wallet accountWallet = (Wallet) o;
                int fTop = WalletsActivity.STATE;
                // Unlike kind 8, this selects the wallet and goes straight to the home screen.
                activity.selectWallet(accountWallet);
                activity.viewModel.homeRouter.getClass();
                Intent homeIntent = new Intent(activity, HomeActivity.class);
                homeIntent.putExtra("HomeRouter", "HomeRouter");
                homeIntent.setFlags(268468224);
                activity.startActivity(homeIntent);
                break;

            case 0:
                Map map = (Map) o;
                WalletsAdapter adapterPriority = activity.adapter;
                // getClass makes a null adapter throw here. Each map value must hold at least one
                // token, because its first token's address is used to find the wallet.
                adapterPriority.getClass();
                if (map != null) {
                    for (Token[] tokens : (Collection<Token[]>) map.values()) {
                        // The array is looked up again by that address; wallets not shown in the
                        // adapter (index -1) are skipped, and only changed rows are redrawn.
                        Token[] walletTokens = (Token[]) map.get(tokens[0].getAddress());
                        int index = adapterPriority.getWalletIndex(tokens[0].getAddress());
                        if (index != -1) {
                            final Wallet w = (Wallet) adapterPriority.walletList.get(index);
                            w.tokens = walletTokens;
                            adapterPriority.notifyItemChanged(index);
                        }
                    }
                }
                break;
        }
    }
    public WalletsListener(WalletsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void openHome(Object o) {
        // The result is cast but not read, and the same home intent as kind 9 is started, without
        // selecting a wallet.
        ActivityResult index = (ActivityResult) o;
        activity.viewModel.homeRouter.getClass();
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("HomeRouter", "HomeRouter");
        intent.setFlags(268468224);
        activity.startActivity(intent);
    }

    @Override
    public void subscribe() {
        final WalletSyncViewModel model = activity.viewModel;

        DataStore wallets = model.walletStore;
        ObservableStream stream = wallets.find().toObservable().apply(new WalletTaskHandler(2));

        DisposableHandle handle = new DisposableHandle(new WalletSyncCallback(model, 1), AppSchedulers.ON_ERROR, AppSchedulers.EMPTY_ACTION);
        stream.subscribe(handle);
        model.defaultWalletDisposable = handle;

        Deferred query = wallets.find();
        WalletSyncCallback onSuccess = new WalletSyncCallback(model, 2);
        WalletSyncCallback onError = new WalletSyncCallback(model, 6);
        CallbackObserver observer = new CallbackObserver(1, onSuccess, onError);
        query.subscribe(observer);
        model.walletObserver = observer;
    }

    @Override
    public void accept(Object o) {
        Wallet wallet = (Wallet) o;
        Wallet prevWallet = activity.lastWallet;
        // walletChanged is only updated once a previous wallet exists, so the first call leaves it
        // as it was. For example, a wallet followed by an equal one gives false, while a different
        // one gives true.
        if (prevWallet != null) {
            activity.walletChanged = !prevWallet.equals(wallet);
        }
        activity.lastWallet = wallet;
    }
}
