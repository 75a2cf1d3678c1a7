/*
 * Routes text-change events from many screens and widgets through one TextWatcher class, picking
 * the behaviour by the integer kind given at construction and casting the stored target to the
 * type that kind expects. afterTextChanged and onTextChanged each switch on kind, and a kind may
 * act in one, both or neither; beforeTextChanged does nothing. Several kinds debounce: they clear
 * a Handler's pending callbacks and post a delayed follow-up, so only the last edit within the
 * delay triggers work. Kind and target must match, or the first text change fails with
 * ClassCastException.
 */
package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import android.view.View;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.PopularToken;
import com.taltalor.app.entity.PopularTokenCatalog;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.ui.AddTokenActivity;
import com.taltalor.app.ui.BitcoinExternalPsbtActivity;
import com.taltalor.app.ui.BitcoinSignedPsbtImportActivity;
import com.taltalor.app.ui.MultiChainTokenManagementActivity;
import com.taltalor.app.ui.MyAddressActivity;
import com.taltalor.app.ui.SellDetailActivity;
import com.taltalor.app.ui.SetPriceAlertActivity;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.taltalor.app.ui.TokenManagementActivity;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.GasSliderView;
import com.taltalor.app.widget.InputAmount;
import com.taltalor.app.widget.InputFiatView;
import com.taltalor.app.widget.SearchToolbar;
import com.taltalor.app.widget.TokenSelector;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;

public final class DelegatingTextWatcher implements TextWatcher {
    /**
     * Selects the branch in both callbacks; a value with no case of its own falls to the default
     * branch of afterTextChanged, which treats target as a TokenSelector, while onTextChanged
     * ignores it.
     */
    public final int kind;
    /**
     * The screen, widget or Runnable that the events act on; its required type depends on kind.
     */
    public final Object target;

    public DelegatingTextWatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Runs after each change; kinds 0, 2, 8, 10 and 13 do nothing here, and every other kind acts.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        int id = this.kind;
        Object obj = this.target;
        switch (id) {
            case 0:
                return;
            case 1:
                BitcoinExternalPsbtActivity bitcoinExternalPsbtActivity = (BitcoinExternalPsbtActivity) obj;
                // Clears any shown error on each edit; resetState is skipped while updatingText is
                // set, so text the activity writes itself does not reset its state, but the
                // buttons are refreshed either way.
                bitcoinExternalPsbtActivity.inputLayout.setError(null);
                if (!bitcoinExternalPsbtActivity.updatingText) {
                    bitcoinExternalPsbtActivity.resetState();
                }
                bitcoinExternalPsbtActivity.updateButtons();
                return;
            case 2:
                return;
            case 3:
                GasSliderView gasSliderView = (GasSliderView) obj;
                Handler mGasEditTextHandler = gasSliderView.gasEditTextHandler;
                // Only edits made while either gas field has focus count as the user's, so
                // programmatic updates to the fields neither set userEdited nor schedule work.
                if (gasSliderView.gasLimitInput.hasFocus() || gasSliderView.gasPriceInput.hasFocus()) {
                    gasSliderView.userEdited = true;
                    // Removing pending messages first restarts the 2000 ms timer on every
                    // keystroke, so the follow-up runs once, 2 s after the last focused edit.
                    mGasEditTextHandler.removeCallbacksAndMessages(null);
                    mGasEditTextHandler.postDelayed(new TextWatcherFollowUp(this, 27), 2000L);
                    return;
                }
                return;
            case 4:
                InputAmount inputAmount = (InputAmount) obj;
                // Reports the amount only for edits made while the field has focus.
                if (inputAmount.editText.hasFocus()) {
                    inputAmount.amountCallback.onAmountChanged(InputAmount.currentAmount(inputAmount));
                    return;
                }
                return;
            case 5:
                FiatInputListener amountEditor = ((InputFiatView) obj).listener;
                String text = s.toString();
                // The InputFiatView's listener is cast to SetPriceAlertActivity; any other
                // listener type fails here with ClassCastException.
                SetPriceAlertActivity setPriceAlertActivity = (SetPriceAlertActivity) amountEditor;
                setPriceAlertActivity.getClass();
                // The primary button is enabled only for a parseable price above zero: "12.50"
                // enables it and stores "12.5", while "", "0", "-3" or "abc" disable it and leave
                // the stored value unchanged.
                if (text.isEmpty()) {
                    setPriceAlertActivity.functionBar.setPrimaryButtonEnabled(false);
                } else {
                    try {
                        double price = Double.parseDouble(text);
                        if (price > 0.0d) {
                            setPriceAlertActivity.functionBar.setPrimaryButtonEnabled(true);
                            setPriceAlertActivity.priceAlert.value = String.valueOf(price);
                        } else {
                            setPriceAlertActivity.functionBar.setPrimaryButtonEnabled(false);
                        }
                    } catch (NumberFormatException e) {
                        setPriceAlertActivity.functionBar.setPrimaryButtonEnabled(false);
                    }
                }
                return;
            case 6:
                int i5 = MultiChainTokenManagementActivity.INITIAL_MODE;
                MultiChainTokenManagementActivity multiChainTokenManagementActivity = (MultiChainTokenManagementActivity) obj;
                // Filters on the raw text, with no trimming or case change.
                String searchTerm = s.toString();
                multiChainTokenManagementActivity.filterTokens(searchTerm);
                return;
            case 7:
                MyAddressActivity myAddressActivity = (MyAddressActivity) obj;
                Handler handler = myAddressActivity.handler;
                // Debounces by 250 ms: each edit cancels the pending task, so only the task
                // carrying the latest s runs.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new SetDrawableTask(5, this, s), 250L);
                return;
            case 8:
            case 10:
                return;
            case 9:
                SearchToolbar searchToolbar = (SearchToolbar) obj;
                // Same 250 ms debounce as kind 7, but the task comes from the toolbar's
                // getRunnable and does not carry the text.
                searchToolbar.delayHandler.removeCallbacksAndMessages(null);
                searchToolbar.delayHandler.postDelayed(searchToolbar.getRunnable(), 250L);
                return;
            case 11:
                SolanaSwapActivity solanaSwapActivity = (SolanaSwapActivity) obj;
                // Edits that arrive while pendingRefresh is set leave the current quote in place.
                if (!solanaSwapActivity.pendingRefresh) {
                    solanaSwapActivity.clearQuote();
                    return;
                }
                return;
            // The target is a plain Runnable, run synchronously after every change.
            case 12:
                ((Runnable) obj).run();
                return;
            case 13:
                return;
            // Longer 750 ms debounce: each edit cancels the pending task and schedules a new one
            // with the current text.
            case 14:
                ((TokenManagementActivity) obj).delayHandler.removeCallbacksAndMessages(null);
                ((TokenManagementActivity) obj).delayHandler.postDelayed(new SetDrawableTask(15, this, s), 750L);
                return;
            default:
                // Notifies the listener with the currently selected token, not with the text; a
                // null listener is skipped.
                TokenSelector tokenSelector = (TokenSelector) obj;
                TokenSelectorListener listener = tokenSelector.listener;
                if (listener != null) {
                    listener.onTokenChanged(tokenSelector.selectedToken);
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Android calls this before afterTextChanged for the same edit; only kinds 0, 2, 4, 8, 10 and
     * 13 act here.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int id = this.kind;
        Object obj = this.target;
        switch (id) {
            case 0:
                AddTokenActivity addTokenActivity = (AddTokenActivity) obj;
                // The address is lowercased and trimmed, and nothing happens until it is longer
                // than 38 characters.
                String address = addTokenActivity.inputAddressView.getInputText().toLowerCase().trim();
                if (address.length() > 38) {
                    if (!AddressUtils.isValidAddress(address)) {
                        String searchText = address;
                        // Text that is not itself a valid address is searched with addressPattern,
                        // and groups 1 and 2 are joined to form the candidate; without a match the
                        // text is kept as it is.
                        Matcher matcher = addTokenActivity.addressPattern.matcher(searchText);
                        if (matcher.find()) {
                            searchText = matcher.group(1) + matcher.group(2);
                        }
                        address = searchText;
                    }
                    // lastAddress stops a repeat scan when further edits leave the same valid
                    // address.
                    if (AddressUtils.isValidAddress(address) && !address.equals(addTokenActivity.lastAddress)) {
                        addTokenActivity.lastAddress = address;
                        addTokenActivity.showProgress(Boolean.TRUE);
                        addTokenActivity.progressView.setVisibility(View.VISIBLE);
                        // Clears the previous results before the new lookup starts.
                        addTokenActivity.adapter.setTokens(new TokenCardMeta[0], true);
                        addTokenActivity.foundTokens.clear();
                        // A catalogue hit skips network queries: the known name, symbol, decimals
                        // and chain are reported at once as an ERC20 token, with a scan count of
                        // one.
                        PopularToken known = PopularTokenCatalog.findByAddress(address);
                        if (known != null) {
                            addTokenActivity.knownToken = true;
                            AddTokenModel assetViewModel = addTokenActivity.viewModel;
                            TokenInfo info = new TokenInfo(address, known.name, known.symbol, known.decimals, true, known.chainId);
                            ContractType contractType = ContractType.ERC20;
                            assetViewModel.getClass();
                            assetViewModel.setScanChains(Collections.singletonList(info.chainId));
                            assetViewModel.singleChainScan = true;
                            assetViewModel.scanResults.clear();
                            assetViewModel.networkCount = 1;
                            assetViewModel.scanCount.postValue(1);
                            assetViewModel.reportToken(info, contractType);
                        } else {
                            AddTokenModel assetViewModel2 = addTokenActivity.viewModel;
                            // Otherwise a scan over the registered networks is set up, with
                            // networkCount and scanCount set to the number of networks.
                            assetViewModel2.singleChainScan = false;
                            assetViewModel2.scanResults.clear();
                            NetworkRegistry registry = (NetworkRegistry) assetViewModel2.networkRepository;
                            int length = registry.getAllNetworks().length;
                            assetViewModel2.networkCount = length;
                            assetViewModel2.scanCount.postValue(assetViewModel2.networkCount);
                            NetworkInfo[] allMainNets = registry.getAllNetworks();
                            ArrayList tempList = new ArrayList();
                            NetworkRegistry.addNetworks(allMainNets, tempList, true);
                            NetworkInfo[] testNetworksList = (NetworkInfo[]) tempList.toArray(new NetworkInfo[tempList.size()]);
                            assetViewModel2.scanCount.postValue(Integer.valueOf(assetViewModel2.networkCount));
                            // Builds the list of chains to query without duplicates: current chain
                            // first, then the filter's chain ids, then the remaining registered
                            // networks. For example, current 1, filter [137, 1] and networks [1,
                            // 56, 137] give [1, 137, 56].
                            ArrayList<Long> visited = new ArrayList<>();
                            visited.add(Long.valueOf(assetViewModel2.currentChainId));
                            ArrayList<Long> arrayList = (ArrayList<Long>) assetViewModel2.networkFilter.chainIds;
                            int size = arrayList.size();
                            for (int i2 = 0; i2 < size; i2++) {
                                Long long1 = arrayList.get(i2);
                                long networkId = long1.longValue();
                                if (!visited.contains(Long.valueOf(networkId))) {
                                    visited.add(Long.valueOf(networkId));
                                }
                            }
                            NetworkInfo[] infoArr = registry.getAllNetworks();
                            int length2 = infoArr.length;
                            for (int i3 = 0; i3 < length2; i3++) {
                                NetworkInfo info2 = infoArr[i3];
                                if (!visited.contains(Long.valueOf(info2.chainId))) {
                                    visited.add(Long.valueOf(info2.chainId));
                                }
                            }
                            // One background lookup per chain: it runs on the IO scheduler and
                            // delivers on the main thread, to ScanResultConsumer with a TokenInfo
                            // that has an empty name and symbol and zero decimals, or to
                            // ScanErrorConsumer; its observer is kept in scanDisposables.
                            for (Long visitedChainId : visited) {
                                long chainId = visitedChainId.longValue();
                                TokenInfo info3 = new TokenInfo(address, "", "", 0, true, chainId);
                                ChainRepository repository = (ChainRepository) assetViewModel2.tokensService.tokenRepository;
                                repository.getClass();
                                TokenInfoCallable call = new TokenInfoCallable(repository, chainId, address, 1);
                                Deferred task = new CallableTask(call, 3).subscribeOn(SchedulerPool.IO).observeOn(AndroidSchedulers.mainThread());
                                ScanResultConsumer onResult = new ScanResultConsumer(assetViewModel2, info3, 0);
                                ScanErrorConsumer onError = new ScanErrorConsumer(assetViewModel2, 1);
                                CallbackObserver observer = new CallbackObserver(1, onResult, onError);
                                task.subscribe(observer);
                                assetViewModel2.scanDisposables.add(observer);
                            }
                            // A TextWatcherFollowUp is posted on the model's handler 60 seconds after the
                            // queries start, whatever they return.
                            assetViewModel2.handler.postDelayed(new TextWatcherFollowUp(assetViewModel2, 4), 60000L);
                        }
                    }
                }
                return;
            case 1:
                return;
            case 2:
                BitcoinSignedPsbtImportActivity bitcoinSignedPsbtImportActivity = (BitcoinSignedPsbtImportActivity) obj;
                // Any change clears the error and re-evaluates the broadcast button.
                bitcoinSignedPsbtImportActivity.psbtLayout.setError(null);
                bitcoinSignedPsbtImportActivity.updateBroadcastButton();
                return;
            case 3:
                return;
            case 4:
                InputAmount inputAmount = (InputAmount) obj;
                if (inputAmount.editText.hasFocus()) {
                    // A focused hand edit replaces any exact value set earlier, so exactAmount is
                    // zeroed and all-funds mode is turned off before afterTextChanged reports the
                    // new amount.
                    inputAmount.exactAmount = BigDecimal.ZERO;
                    inputAmount.setAllFunds(false);
                    return;
                }
                return;
            case 8:
                NumberEntryDialog numberEntryDialog = (NumberEntryDialog) obj;
                // Reads the dialog's own input rather than s; text that is not an int, such as "",
                // "12a" or a value beyond Integer range, leaves enteredNumber at its previous
                // value.
                String numberText = numberEntryDialog.numberInput.getText().toString();
                try {
                    numberEntryDialog.enteredNumber = Integer.parseInt(numberText);
                    return;
                } catch (Exception e) {
                    return;
                }
            // These kinds, and any kind without a case, do nothing here.
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            default:
                return;
            case 10:
                SellDetailActivity sellDetailActivity = (SellDetailActivity) obj;
                try {
                    // Only text that parses as an int reaches updateQuantity, so "" or "3.5" are
                    // ignored.
                    String amountStr = sellDetailActivity.quantityInput.getText().toString();
                    sellDetailActivity.updateQuantity(Integer.parseInt(amountStr));
                    return;
                } catch (NumberFormatException e) {
                    return;
                }
            case 13:
                AssetPickerDialog assetPickerDialog = (AssetPickerDialog) obj;
                // Null text becomes an empty filter; other text is trimmed and lowercased with
                // Locale.ROOT, so matching doesn't depend on the device locale.
                assetPickerDialog.filterText = s == null ? "" : s.toString().trim().toLowerCase(Locale.ROOT);
                assetPickerDialog.applyFilter();
                return;
        }
    }
}
