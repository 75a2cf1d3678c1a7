/*
 * Sends each View click to one of many actions, picked by the integer type given at construction,
 * so one listener class covers settings toggles, dialogs, token screens, WalletConnect sessions,
 * wallet updates and SSL prompts. Each case casts entity and payload to the pair of types it
 * expects. The type code and the two objects must therefore be built to match, and a mismatch only
 * shows up as a ClassCastException when the view is clicked. Most cases close a dialog or sheet
 * and then pass the chosen data to an activity, view model or callback. The wallet cases instead
 * build background tasks whose results come back on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.Toast;

import com.taltalor.app.entity.PopularToken;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.walletconnect.WalletConnectSessionItem;
import com.taltalor.app.entity.walletconnect.WalletConnectV2SessionItem;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.ui.AddTokenActivity;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.SplashActivity;
import com.taltalor.app.ui.TokenDetailActivity;
import com.taltalor.app.ui.TokenFunctionActivity;
import com.taltalor.app.ui.TokenManagementActivity;
import com.taltalor.app.ui.TransferTicketDetailActivity;
import com.taltalor.app.ui.TronSendActivity;
import com.taltalor.app.ui.WalletActionsActivity;
import com.taltalor.app.ui.WalletConnectSessionActivity;
import com.taltalor.app.ui.WalletDiagnosticActivity;
import com.taltalor.app.web3.Web3ViewClient;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.SettingsItemView;
import com.evmusdt.wallet.R;

import io.realm.Realm;

import java.math.BigInteger;
import java.util.Locale;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Second object the chosen branch reads, usually the data or callback to act on; its expected
     * type depends on type.
     */
    public final Object payload;
    /**
     * Selects the branch in onClick; values 0 to 20 have their own case and any other value falls
     * to the SSL-error branch.
     */
    public final int type;
    /**
     * First object the branch reads, usually the view, dialog or screen that owns the action.
     */
    public final Object entity;

    /**
     * Nothing is checked here; the casts in onClick are the only place where entity and payload
     * are matched against type.
     */
    public ClickActionListener(int type, Object entity, Object payload) {
        this.type = type;
        this.entity = entity;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Read only by case 16, as the pending address when no wallet is supplied.
        String snapshot = "";

        switch (this.type) {

            case 0: {
                SettingsItemView settingsItemView = (SettingsItemView) entity;
                SettingsCallback settingsAction = (SettingsCallback) payload;

                // The switch is flipped before the callback runs, so its state has already changed
                // when onToggled is called.
                settingsItemView.switchView.toggle();

                settingsAction.onToggled();
                break;
            }
            case 1: {
                WalletAlertDialog dialog = (WalletAlertDialog) entity;
                BaseActivity activity = (BaseActivity) payload;

                // Closes the dialog first, then ends the screen behind it.
                dialog.dismiss();
                activity.finish();
                break;
            }
            case 2: {
                AppSnackbar snackbar = (AppSnackbar) entity;
                DialogActionListener listener = (DialogActionListener) payload;

                // Runs the action listener first, then dismisses the snackbar with event code 1.
                listener.onClick(view);
                snackbar.dismissWithEvent(1);
                break;
            }
            case 3: {
                SplashActivity activity = (SplashActivity) entity;
                WalletAlertDialog dialog = (WalletAlertDialog) payload;

                // Records consent in the private "legal_consent" preferences as accepted_version
                // 1. apply updates the in-memory preferences at once and writes to disk in the
                // background, so the recreated activity already sees the new value.
                SharedPreferences prefs =
                        activity.getSharedPreferences("legal_consent", Context.MODE_PRIVATE);
                prefs.edit()
                        .putInt("accepted_version", 1)
                        .apply();

                dialog.dismiss();
                activity.recreate();
                break;
            }
            case 4: {
                Activity activity = (Activity) entity;
                String crashInfo = (String) payload;

                // Copies the crash text under the label "Startup crash" and confirms with a short
                // toast.
                ClipboardManager clipboard =
                        (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                clipboard.setPrimaryClip(
                        ClipData.newPlainText("Startup crash", crashInfo)
                );

                Toast.makeText(activity,
                        R.string.copied_to_clipboard,
                        Toast.LENGTH_SHORT
                ).show();

                break;
            }
            case 5: {
                TextEditState textEditState = (TextEditState) entity;
                String seedWord = (String) payload;

                // Removes the first match of the holder's prefix from the tapped word, then
                // appends the word and a space to the existing phrase. For example, text "apple "
                // and word "banana" give "apple banana ", and the whole phrase is lowercased with
                // the English locale before it is written back.
                String cleaned =
                        seedWord.replaceFirst((String) textEditState.prefix, "");
                ImportFieldsHolder holder = (ImportFieldsHolder) textEditState.holder;

                StringBuilder builder = new StringBuilder(
                        holder.inputLayout.getEditText().getText().toString());

                builder.append(cleaned).append(" ");

                // Clearing the field and then appending replaces its contents with the rebuilt
                // phrase.
                holder.inputLayout.getEditText().setText("");
                holder.inputLayout.getEditText().append(
                        builder.toString().toLowerCase(Locale.ENGLISH)
                );

                break;
            }
            case 6: {
                AssetPickerDialog dialog = (AssetPickerDialog) entity;
                RangoAsset rangoAsset = (RangoAsset) payload;

                // Closes the picker before handing the chosen asset to its listener.
                dialog.dialog.dismiss();
                dialog.listener.onAssetChosen(rangoAsset);
                break;
            }
            case 7: {
                TestnetConfirmationDialog dialog =
                        (TestnetConfirmationDialog) entity;
                FragmentHolder fragmentHolder =
                        (FragmentHolder) payload;

                // The listener receives the network id stored in the dialog while the dialog is
                // still open.
                fragmentHolder.onNetworkConfirmed(dialog.networkId);

                // Close dialog
                dialog.dismiss();
                break;
            }
            case 8: {
                TokenDetailActivity activity = (TokenDetailActivity) entity;
                Web3Transaction base = (Web3Transaction) payload;

                // Asks the view model's gas estimator for a gas limit for this transaction.
                BigInteger gasEstimate =
                        GasEstimator.estimateGasLimit(activity.viewModel.gasEstimator, base);

                // Rebuilds the transaction from base's fields, with the new estimate passed right
                // after gasPrice, and hands that copy to the confirmation flow.
                Web3Transaction updated = new Web3Transaction(
                        base.recipient,
                        base.contract,
                        base.value,
                        base.gasPrice,
                        gasEstimate,
                        base.nonce,
                        base.payload,
                        base.description
                );

                activity.confirmTransaction(updated);
                break;
            }
            case 9: {
                TokenDetailActivity activity = (TokenDetailActivity) entity;
                NFTAsset asset = (NFTAsset) payload;

                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(asset.getExternalLink())
                );

                activity.startActivity(intent);
                break;
            }
            case 10: {
                TokenFunctionActivity activity = (TokenFunctionActivity) entity;
                Web3Transaction base = (Web3Transaction) payload;

                // Same gas estimation and rebuild as case 8, driven by the function screen's view
                // model.
                BigInteger gasEstimate = GasEstimator.estimateGasLimit(activity.viewModel.gasEstimator, base);

                Web3Transaction updated = new Web3Transaction(
                        base.recipient,
                        base.contract,
                        base.value,
                        base.gasPrice,
                        gasEstimate,
                        base.nonce,
                        base.payload,
                        base.description
                );

                activity.confirmTransaction(updated);
                break;
            }

            case 11: {
                TokenGridViewHolder holder =
                        (TokenGridViewHolder) entity;
                Token token = (Token) payload;

                // A holder with no click handler ignores the tap; when there is one, it gets a
                // null third argument.
                if (holder.clickHandler != null) {
                    holder.clickHandler.onTokenClick(view, token, null);
                }
                break;
            }
            case 12: {
                TokenManagementActivity activity =
                        (TokenManagementActivity) entity;
                PopularToken selected = (PopularToken) payload;

                // Close dialog
                activity.popularTokensDialog.dismiss();

                // Launch Add Token screen
                Intent addIntent =
                        new Intent(activity, AddTokenActivity.class);

                // The chosen token's address travels as the ADDRESS extra. Launching through
                // addTokenLauncher sends the add screen's result back to the management activity.
                addIntent.putExtra(
                        "ADDRESS",
                        selected.address
                );

                activity.addTokenLauncher.launch(addIntent);
                break;
            }
            case 13: {
                TokenManagementActivity activity =
                        (TokenManagementActivity) entity;
                // Same launch as case 12, but with an address passed in directly and no dialog to
                // close.
                String tokenAddress = (String) payload;

                Intent intent = new Intent(
                        activity,
                        AddTokenActivity.class
                );
                intent.putExtra(
                        "ADDRESS",
                        tokenAddress
                );

                activity.addTokenLauncher.launch(intent);
                break;
            }
            case 14: {
                TransferTicketDetailActivity activity = (TransferTicketDetailActivity) entity;
                String link = (String) payload;

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, link);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Magic Link");
                shareIntent.setType("text/plain");

                // Shares the magic link as plain text through the system chooser; the confirmation
                // closes, as the screen does once the link is shared.
                activity.confirmationDialog.dismiss();
                Intent chooser = Intent.createChooser(shareIntent, "Share via");
                activity.shareLauncher.launch(chooser);
                break;
            }

            case 15: {
                TronSendActivity activity = (TronSendActivity) entity;
                // The TRC-20 result is an ActionDialog; any dialog closes the same way.
                Dialog dialog = (Dialog) payload;

                dialog.dismiss();
                // Reloads the token balance once the result dialog is gone.
                activity.loadTokenBalance();
                break;
            }
            case 16: {
                WalletActionsActivity activity = (WalletActionsActivity) entity;
                Wallet wallet = (Wallet) payload;

                WalletActionsViewModel viewModel = activity.viewModel;

                // Shows progress and records the target address before any work starts; a null
                // wallet stores snapshot instead.
                viewModel.progress.postValue(Boolean.TRUE);
                viewModel.pendingAddress = wallet == null ? snapshot : wallet.address;

                AppServices services = viewModel.services;
                WalletRepository walletRepo =
                        (WalletRepository) services.repository;

                RealmWalletUtils realmUtils = walletRepo.walletStore;
                Wallet targetWallet = wallet;

                // Builds a wallet task and a loadWallets task that run on the background
                // scheduler. Results are delivered on the main thread to WalletActionResult kind 2 on
                // success or kind 3 on error.
                Deferred walletUseCase =
                        new BlockingSingle(
                                new WalletRequest(
                                        realmUtils,
                                        targetWallet,
                                        0
                                ),
                                3
                        );

                Deferred cache =
                        walletUseCase.subscribeOn(LazyHolder.background);

                KindedCallbackHandler cacheUpdater =
                        new KindedCallbackHandler(services, 14);

                ChainedStep handler =
                        new ChainedStep(
                                2,
                                cache,
                                cacheUpdater
                        );

                Deferred realmFlow =
                        new RxZipOperator(
                                1,
                                walletRepo.loadWallets(),
                                handler
                        );

                Deferred finalTask =
                        realmFlow
                                .subscribeOn(LazyHolder.background)
                                .observeOn(UiSchedulers.mainThread())
                                .subscribeOn(LazyHolder.background)
                                .observeOn(UiSchedulers.mainThread());

                WalletActionResult onSuccess =
                        new WalletActionResult(viewModel, 2);

                WalletActionResult onError =
                        new WalletActionResult(viewModel, 3);

                CallbackObserver observer =
                        new CallbackObserver(1, onSuccess, onError);

                finalTask.subscribe(observer);
                // The observer routes results to onSuccess or onError, and keeping it in
                // viewModel.disposable gives the view model a handle on the running task.
                viewModel.disposable = observer;

                // The confirmation dialog closes as soon as the task is subscribed, without
                // waiting for its result.
                activity.confirmationDialog.dismiss();
                break;
            }
            case 17: {
                WalletConnectSessionActivity activity = (WalletConnectSessionActivity) entity;
                WalletConnectSessionItem item = (WalletConnectSessionItem) payload;

                WalletConnectViewModel viewModel = activity.viewModel;

                // One SessionCallback reports back to the activity for both kinds of session.
                SessionCallback callback =
                        new SessionCallback(activity);

                // V2 sessions end through the WalletConnect client. Other sessions go to a kind-7
                // Realm transaction on the "wc_data-db.realm" database.
                if (item instanceof WalletConnectV2SessionItem) {
                    viewModel.walletConnectClient.disconnect(
                            item.sessionId,
                            callback
                    );
                } else {
                    Realm realm =
                            viewModel.preferences.getRealmInstance(
                                    "wc_data-db.realm"
                            );

                    // If queuing the transaction throws, the Realm is closed, any failure from
                    // closing is attached as suppressed, and the error is rethrown. On success,
                    // the instance is closed right after the async transaction is queued.
                    try {
                        realm.executeTransactionAsync(
                                new KindedRealmTransaction(
                                        7,
                                        item,
                                        callback
                                )
                        );
                    } catch (Throwable throwable) {
                        if (realm != null) {
                            try {
                                realm.close();
                            } catch (Throwable suppressed) {
                                throwable.addSuppressed(suppressed);
                            }
                        }
                        throw throwable;
                    }

                    realm.close();
                }

                SafeMutableLiveData resultHandler =
                        viewModel.walletChanges;

                // Posts the sorted session list right after the disconnect or transaction is
                // started, not from the callback.
                resultHandler.postValue(
                        WalletConnectSessions.getSortedSessions()
                );

                break;
            }
            case 18: {
                MultiTypeListAdapter adapter = (MultiTypeListAdapter) entity;
                WalletConnectSessionItem item = (WalletConnectSessionItem) payload;

                // The adapter's context must be a WalletConnectSessionActivity; the detail screen
                // is started from its application context.
                Context appContext = ((WalletConnectSessionActivity) adapter.context).getApplicationContext();

                Intent intent = WalletConnectSessionActivity.createIntent(appContext, item);

                appContext.startActivity(intent);
                break;
            }
            case 19: {
                WalletDiagnosticActivity activity = (WalletDiagnosticActivity) entity;
                WalletType walletType = (WalletType) payload;

                // Changes the wallet's type in place, then saves the same object through
                // updateWallet.
                activity.wallet.type = walletType;

                Deferred useCase =
                        ((WalletRepository) activity.viewModel.services.repository).updateWallet(activity.wallet);

                Deferred finalTask =
                        useCase.observeOn(UiSchedulers.mainThread())
                                .subscribeOn(LazyHolder.background);

                // Callback kind 0 handles success and kind 1 handles errors.
                WalletDiagnosticCallback onSuccess = new WalletDiagnosticCallback(activity, 0);
                WalletDiagnosticCallback onError = new WalletDiagnosticCallback(activity, 1);
                CallbackObserver observer =
                        new CallbackObserver(1, onSuccess, onError);

                finalTask.subscribe(observer);

                observer.release();
                break;
            }
            case 20: {
                WalletFragment walletFragment = (WalletFragment) entity;
                android.app.Dialog sheet = (android.app.Dialog) payload;
                WalletHomeViewModel constants = walletFragment.constants;
                // The dapp URL is built from the current wallet's address.
                String address = constants.getWallet().address;

                // Hands the URL to HomeActivity.onActivityResult with request code 1016 and result
                // -1 (Activity.RESULT_OK), as if another screen had returned it, then closes the
                // sheet.
                Intent result = new Intent();
                result.putExtra("DAPP_URL", constants.urlBuilder.buildUrl(null, address));
                ((HomeActivity) walletFragment.getActivity()).onActivityResult(1016, -1, result);
                sheet.dismiss();
                break;
            }

            default: {
                // Reached for any type outside 0 to 20. The SSL handler, the dialog and the
                // clicked view go to Web3ViewClient, which acts on the user's choice.
                SslErrorHandler holder = (SslErrorHandler) entity;
                WalletAlertDialog dialog = (WalletAlertDialog) payload;

                Web3ViewClient.onSslChoice(holder, dialog, view);
                break;
            }
        }
    }
}
