/*
 * Dispatches many unrelated callbacks through one class: each instance pairs a target with an
 * integer kind, and each interface method casts target and its argument to the types that kind
 * expects before running that handler's logic. The kind is fixed at construction, so whoever
 * creates the instance must choose a kind that matches both the target and the interface it will
 * be called through. A mismatched kind or argument type fails with ClassCastException. onComplete
 * and onCancel ignore kind and always treat target as a CompletableDeferred or a fragment
 * SpecialEffectsController.Operation.
 */
package unnamed;

import com.journeyapps.barcodescanner.ScanIntentResult;

import androidx.activity.result.ActivityResult;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.taltalor.app.entity.CurrencyItem;
import com.taltalor.app.entity.SuggestEIP1559Kt;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.entity.RealmAuxData;
import com.taltalor.app.repository.entity.RealmTransfer;
import com.taltalor.app.service.PriceAlertsService;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStore;
import com.taltalor.app.ui.QRScanning.QRScannerActivity;
import com.taltalor.app.ui.RedeemAssetSelectActivity;
import com.taltalor.app.ui.SetPriceAlertActivity;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.taltalor.app.widget.ProgressView;
import com.taltalor.app.widget.SystemView;
import com.taltalor.app.widget.TokenIcon;
import com.taltalor.app.widget.TransactionDetailWidget;
import com.bumptech.glide.Glide;
import com.evmusdt.wallet.R;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Multiplexed single-method interface implementation of a callback mechanism.
 */
public final class MultiplexedCallback implements ImportWalletListener, SubscribeCallback, ClickCallback, ThrowingFunction, ActionListener, Realm.Transaction, CompletionListener, ErrorListener
{
    /**
     * Selects the branch in each switch; any value not matched by a case in that method falls
     * through to its default branch.
     */
    public final int kind;
    public final Object target;

    public MultiplexedCallback(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value)
    {
        // Kind 6 toggles a SystemView's progress, kind 7 drives a ProgressView, and any other kind
        // passes value as a String to RedeemAssetSelectActivity.handleResult.
        switch (kind) {
            case 6:
                {
                    SystemView systemView = (SystemView)target;
                    Boolean show = (Boolean)value;
                    systemView.showProgress(show);
                    break;
                }
            case 7:
                {
                    ProgressView progressView = (ProgressView)target;
                    // Casting an Object to int unboxes an Integer, so a null or non-Integer value
                    // throws here.
                    int progress = (int)value;
                    // At 100 or above the view is hidden; below that, 42 for example shows "42%"
                    // and makes the bar, the text and the view visible.
                    if (progress >= 100) progressView.hide();
                    else
                    {
                        String temp = progress + "%";
                        progressView.progressText.setText(temp);
                        progressView.progressBar.setVisibility(View.VISIBLE);
                        progressView.progressText.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            default:
                ((RedeemAssetSelectActivity)target).handleResult((String)value);
                break;
        }
    }

    @Override
    public void onResultReceived(Object value)
    {
        // Kind 0 handles an activity result for TokenShortcutFragment; every other kind handles a
        // barcode scan result for QRScannerActivity.
        switch (kind) {
            case 0:
                {
                    TokenShortcutFragment fragment = (TokenShortcutFragment)target;
                    ActivityResult result = (ActivityResult)value;
                    Intent data = result.getData();
                    // Only a result carrying a non-empty _TXHASH extra is forwarded: the hash is
                    // copied into a fresh RESULT_OK intent for the host activity, which then
                    // finishes; otherwise nothing happens and the activity stays open.
                    if (data != null)
                    {
                        String txHash = data.getStringExtra("_TXHASH");
                        if (!TextUtils.isEmpty(txHash))
                        {
                            Intent i = new Intent();
                            i.putExtra("_TXHASH", txHash);
                            fragment.requireActivity().setResult(Activity.RESULT_OK, i);
                            fragment.requireActivity().finish();
                        }
                    }
                    break;
                }
            default:
                {
                    QRScannerActivity activity = (QRScannerActivity)target;
                    ScanIntentResult result = (ScanIntentResult)value;
                    String contents = result.getContents();
                    // Null contents means no code was read, so an error dialog is shown and the
                    // scanner stays open instead of returning a result.
                    if (contents == null)
                    {
                        String title = activity.getString(R.string.title_dialog_error);
                        String message = activity.getString(R.string.error_browse_selection);
                        ActionDialog dialog = new ActionDialog(activity);
                        dialog.setTitle(title);
                        dialog.setMessage(message);
                        dialog.setIcon(R.drawable.ic_error);
                        dialog.setButtonText(R.string.button_ok);
                        dialog.setButtonListener(new DialogButtonListener(dialog, 28));
                        dialog.show();
                    }
                    else if (contents.startsWith("wc:"))
                    {
                        Intent intent = new Intent(activity, WalletConnectV2Activity.class);
                        intent.putExtra("url", contents);
                        activity.startActivity(intent);
                        activity.setResult(2);
                        activity.finish();
                    }
                    else
                    {
                        // Any other text goes back to the caller under the QR_SCAN_CODE extra with
                        // RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("QR_SCAN_CODE", contents);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                    break;
                }
        }
    }

    @Override
    public void onComplete(TaskResult task)
    {
        CompletableDeferred deferred = (CompletableDeferred) target;
        // Success is decided by task.f(): on true the deferred completes with task.d(); otherwise
        // it fails with the Task's error when the task is a Task with a non-null error, and with a
        // CancellationException in every other case.
        if (task.f()) deferred.complete(task.d());
        else deferred.completeExceptionally(task instanceof Task && ((Task) task).error != null
                ? ((Task) task).error : new java.util.concurrent.CancellationException("Task did not succeed"));
    }

    @Override
    public void accept(Object c) {
        switch (kind) {
            // Kind 1 asks the ticket range adapter to refresh its items whenever a Boolean
            // arrives.
            case 1:
                {
                    TicketRangeAdapter adapter = (TicketRangeAdapter)target;
                    Boolean isSelected = (Boolean)c;
                    adapter.notifyItemsChanged();
                    break;
                }
            // Kinds 2 and 3 pass c unchanged to a Kotlin function or a Mapper and discard whatever
            // it returns.
            case 2:
                {
                    kotlin.jvm.functions.Function1 fn = (kotlin.jvm.functions.Function1) target;
                    fn.invoke(c);
                    break;
                }
            case 3:
                {
                    Mapper fn = (Mapper) target;
                    fn.invoke(c);
                    break;
                }
            case 4:
                {
                    PriceAlertsService service = (PriceAlertsService)target;
                    Wallet wallet = (Wallet)c;
                    // The new address is saved and the alerts updater restarted before
                    // service.wallet is replaced with the incoming wallet.
                    service.preferenceRepository.setCurrentWalletAddress(wallet.address);
                    service.alertsUpdater.restart();
                    service.wallet = wallet;
                    break;
                }
            // Kinds 9 and 15 both route a Throwable to an ErrorHandler; kind 12 routes it to
            // TokenInfoViewModel.onError.
            case 9:
                {
                    ErrorHandler fn = (ErrorHandler) target;
                    Throwable error = (Throwable) c;
                    fn.onError(error);
                    break;
                }
            case 12:
                {
                    TokenInfoViewModel fn = (TokenInfoViewModel) target;
                    Throwable error = (Throwable) c;
                    fn.onError(error);
                    break;
                }
            case 14:
                {
                    SetPriceAlertActivity activity = (SetPriceAlertActivity) target;
                    Double value = (Double) c;
                    // The subtext shows the entered amount priced by the ticker: amount 2.0 with
                    // price "1500.5" gives getCurrencyText(3001.0). Nothing changes when no ticker
                    // or currency is found, and a price string that is not numeric makes
                    // parseDouble throw NumberFormatException.
                    TokenTicker ticker = activity.viewModel.tokensService.getTicker(activity.token);
                    if (ticker != null)
                    {
                        double price = Double.parseDouble(ticker.price);
                        CurrencyItem currency = TokenRepository.getCurrency(activity.priceAlert.currency);
                        if (currency != null)
                        {
                            String text = currency.getCurrencyText(value * price);
                            activity.amountInput.setSubTextValue(text);
                        }
                    }
                    break;
                }
            case 15:
                {
                    ErrorHandler fn = (ErrorHandler) target;
                    Throwable error = (Throwable) c;
                    fn.onError(error);
                    break;
                }
            case 23:
                {
                    TokenIcon icon = (TokenIcon)target;
                    String url = (String)c;
                    // Square icons load the image uncropped; otherwise the request is cropped to a
                    // circle.
                    com.bumptech.glide.request.RequestOptions option = icon.squareIcon ? new com.bumptech.glide.request.RequestOptions() : new com.bumptech.glide.request.RequestOptions().circleCrop();
                    // The request is kept in currentRequest, reports to the icon's listener, and
                    // is cleared when the ImageView detaches from its window.
                    icon.currentRequest = Glide.with(icon).load(url).apply(option)
                            .listener(icon.requestListener)
                            .into(new com.bumptech.glide.request.target.DrawableImageViewTarget(icon.image))
                            .clearOnDetach();
                    break;
                }
            case 24:
                {
                    TokenInfoFragment fragment = (TokenInfoFragment)target;
                    List<Double> values = (List)c;
                    int count = values.size();
                    // With fewer than eight values both category headers and all eight rows are
                    // hidden; with eight or more, indices 0–3 fill the 1D, 1W, 1M and 1Y
                    // performance views, 4–7 fill market cap, volume, 24h high and 24h low, and
                    // any extra entries are ignored.
                    if (count < 8) {
                        // The whole hide step is skipped when infoLayout is null, and each header
                        // view is null-checked on its own before it is hidden.
                        if (fragment.infoLayout != null) {
                            View header = fragment.performanceCategory;
                            if (header != null) {
                                header.setVisibility(View.GONE);
                            }

                            View divider = fragment.statsCategory;
                            if (divider != null) {
                                divider.setVisibility(View.GONE);
                            }

                            TokenInfoFragment.hide(fragment.performance1DView);
                            TokenInfoFragment.hide(fragment.performance1WView);
                            TokenInfoFragment.hide(fragment.performance1MView);
                            TokenInfoFragment.hide(fragment.performance1YView);
                            TokenInfoFragment.hide(fragment.marketCapView);
                            TokenInfoFragment.hide(fragment.volumeView);
                            TokenInfoFragment.hide(fragment.high24hView);
                            TokenInfoFragment.hide(fragment.low24hView);
                            fragment.infoLayout.invalidate();
                        }
                    } else {
                        fragment.performance1DView.setCurrencyValue(values.get(0));
                        fragment.performance1WView.setCurrencyValue(values.get(1));
                        fragment.performance1MView.setCurrencyValue(values.get(2));
                        fragment.performance1YView.setCurrencyValue(values.get(3));
                        fragment.marketCapView.setCurrencyValueNeutral(values.get(4));
                        fragment.volumeView.setCurrencyValueNeutral(values.get(5));
                        fragment.high24hView.setCurrencyValueNeutral(values.get(6));
                        fragment.low24hView.setCurrencyValueNeutral(values.get(7));
                    }
                    break;
                }
            case 26:
                {
                    AssetDefinitionController controller = (AssetDefinitionController) target;
                    List list = (List) c;
                    controller.adapter.setItems(list);
                    break;
                }
            case 27:
                {
                    // Appends each token to the deque; ConcurrentLinkedDeque accepts adds from
                    // several threads without external locking.
                    ConcurrentLinkedDeque<Token> fn = (ConcurrentLinkedDeque<Token>) target;
                    Token token = (Token) c;
                    fn.add(token);
                    break;
                }
            // Any kind not listed above treats target as a TransactionDetailWidget.
            default:
                {
                    TransactionDetailWidget widget = (TransactionDetailWidget)target;
                    String data2 = (String)c;
                    // Null or empty strings leave both the collapsed and the expanded text as they
                    // were.
                    if (!TextUtils.isEmpty(data2))
                    {
                        widget.text.setText(data2);
                        widget.expandedText.setText(data2);
                    }
                    break;
                }
        }
    }

    @Override
    public Object apply(Object arg) {
        // Kind 17 builds an EIP-1559 fee suggestion, 13 maps through a Mapper, 22 merges maps, and
        // any other kind builds a value source for a token.
        switch (kind) {
            case 17:
                return SuggestEIP1559Kt.suggestEIP1559((FeeProvider)target, arg);
            case 13:
                return ((Mapper)target).invoke(arg);
            case 22:
                {
                    // target is copied before putAll, so the original map is left unchanged; on
                    // duplicate keys arg's entries win, e.g. {a=1, b=2} merged with {b=3} gives
                    // {a=1, b=3}.
                    HashMap map = new HashMap((Map)target);
                    map.putAll((Map)arg);
                    return map;
                }
            default:
                {
                    ChainRepository cc = (ChainRepository) target;
                    Token token = (Token) arg;
                    // When mayRequireRefresh is true, the source runs a TokenInfoCallable for the
                    // token's chain id and address and then branches into a ContractEventHandler;
                    // other tokens get a TokenFallbackTask source. In both cases the outer source
                    // is attached to the token before it is returned.
                    return (ValueSource)(token.mayRequireRefresh() ?
                            (new BranchingEmitter((new BlockingSingle(new TokenInfoCallable(cc, token.tokenInfo.chainId, token.getAddress(), 1), 3)).attach(new TokenInfo()), new ContractEventHandler(17, cc, token), 1)) :
                            (new BlockingSingle(new TokenFallbackTask(token, 1), 3))).attach(token);
                }
        }
    }

    @Override
    public void execute(Realm r) {
        // Runs inside a Realm transaction: kind 18 upserts a list of legacy swap orders, 19 saves
        // a single order, and other kinds clear cached data.
        switch (kind) {
            case 18:
                SwapOrderStore.upsertLegacyOrders((List)target, r);
                return;
            case 19:
                SwapOrderStore.saveInRealm((SwapOrder)target, r);
                return;
            default:
                // Clear cached aux data and transfers when the stored block-check marker is outdated
                RealmAuxData data = r.where(RealmAuxData.class).like("instanceKey", "-erc20blockCheck-*").findFirst();
                // The wipe runs only when a marker row exists and its result is non-null and
                // differs from "-erc20blockCheck-25"; it deletes every RealmAuxData row, including
                // the marker, and every RealmTransfer row.
                if (data != null && data.getResult() != null && !data.getResult().equals("-erc20blockCheck-25")) {
                    r.where(RealmAuxData.class).findAll().deleteAllFromRealm();
                    r.where(RealmTransfer.class).findAll().deleteAllFromRealm();
                }
                break;
        }
    }

    @Override
    public void onCancel() {
        // Ignores kind: target must be a fragment SpecialEffectsController.Operation, which is
        // cancelled.
        androidx.fragment.app.SpecialEffectsController.Operation fn = (androidx.fragment.app.SpecialEffectsController.Operation) target;
        fn.cancel();
    }
}
