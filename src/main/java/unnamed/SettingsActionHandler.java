/*
 * Callback object for the settings fragment, with the kind field picking the action, so one class
 * serves as click handler, activity-result receiver, result handler and subscription consumer.
 * onClicked opens settings screens, pickers or documents; onActivityResult forwards results of
 * launched screens to the parent fragment manager or applies a chosen locale or currency; onResult
 * reacts to a default wallet or to a backup check for a wallet address; accept recreates the host
 * activity. Instances hold no state beyond the fragment and kind, and every action works through
 * the fragment's view model, views and launchers.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltalor.app.entity.LocaleItem;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.AdvancedSettingsActivity;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.NameThisWalletActivity;
import com.taltalor.app.ui.NetworkToggleActivity;
import com.taltalor.app.ui.ScammerWarningActivity;
import com.taltalor.app.ui.SelectCurrencyActivity;
import com.taltalor.app.ui.SelectLocaleActivity;
import com.taltalor.app.ui.SelectThemeActivity;
import com.taltalor.app.ui.SupportSettingsActivity;
import com.taltalor.app.ui.SwapFeeInfoActivity;
import com.taltalor.app.ui.WalletConnectSessionActivity;
import com.taltalor.app.ui.WalletsActivity;
import com.taltalor.app.widget.AWalletBottomNavigationView;
import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Each interface method switches on kind by itself, so one number can mean different things in
 * different methods, and each default branch catches every kind not listed there.
 */
public final class SettingsActionHandler implements ClickCallback, SettingsCallback, ImportWalletListener, SubscribeCallback {
    public final SettingsFragment fragment;
    public final int kind;

    public SettingsActionHandler(SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Kind 0 treats obj as the new default Wallet and hands it to the fragment; every other kind
     * treats obj as a wallet address and shows the backup prompt only when it matches the current
     * default wallet.
     */
    @Override
    public final void onResult(Object obj) {
        int i = this.kind;
        SettingsFragment fragment = this.fragment;
        switch (i) {
            case 0:
                Wallet wallet = (Wallet) obj;
                fragment.onDefaultWallet(wallet);
                break;
            default:
                // Requires a default wallet to be present, since its address is read without a
                // null check.
                String str = (String) obj;
                Wallet wallet2 = (Wallet) fragment.viewModel.defaultWallet.getValue();
                if (str.equals(wallet2.address)) {
                    fragment.backupLayout.setVisibility(View.VISIBLE);
                    // The layout is made visible first; text and listeners are set only when the
                    // settings container exists, and otherwise the method ends there.
                    if (fragment.settingsContainer != null) {
                        fragment.backupButton.setText(fragment.getString(R.string.back_up_now));
                        fragment.backupButton.setOnClickListener(new SettingsClickListener(fragment, 2));
                        fragment.backupTitle.setText(fragment.getString(R.string.title_back_up_your_wallet));
                        fragment.backupDetail.setText(fragment.getString(R.string.backup_wallet_detail));
                        fragment.closeButton.setOnClickListener(new SettingsClickListener(fragment, 3));
                        if (fragment.getActivity() != null) {
                            // Casts the host to HomeActivity, so this path requires the fragment
                            // to be hosted by that activity.
                            AWalletBottomNavigationView navigationView = ((HomeActivity) fragment.getActivity()).bottomNavigation;
                            ArrayList<String> arrayList = navigationView.settingsBadgeKeys;
                            // The needsBackup key is added at most once, so repeated results do
                            // not stack duplicate keys, and the badge is then refreshed from the
                            // key list.
                            if (!arrayList.contains("needsBackup")) {
                                arrayList.add("needsBackup");
                            }
                            navigationView.showOrHideSettingsBadge();
                        }
                    } else {
                        break;
                    }
                } else {
                    // A different address hides the prompt, removes the badge key and re-applies
                    // the current default wallet through onDefaultWallet.
                    View view = fragment.backupLayout;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    if (fragment.getActivity() != null) {
                        ((HomeActivity) fragment.getActivity()).removeSettingsBadgeKey("needsBackup");
                    }
                    fragment.onDefaultWallet((Wallet) fragment.viewModel.defaultWallet.getValue());
                    break;
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        // obj is an ActivityResult whose data intent and resultCode carry the launched screen's result.
        switch (this.kind) {
            // Kind 11 forwards a backup outcome under HANDLE_BACKUP: the success flag is true only
            // for result code -1, which is Activity.RESULT_OK, alongside the Key string and nolock
            // flag from the returned intent.
            case 11:
                SettingsFragment fragment = this.fragment;
                fragment.getClass();
                Intent intent = ((ActivityResult) obj).getData();
                // With no data intent, Key falls back to an empty string and nolock to false, so
                // the bundle always holds all three entries.
                String extra = intent != null ? intent.getStringExtra("Key") : "";
                boolean booleanExtra = intent != null ? intent.getBooleanExtra("nolock", false) : false;
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.stormbird.wallet.HANDLE_BACKUP", ((ActivityResult) obj).getResultCode() == -1);
                bundle.putString("Key", extra);
                bundle.putBoolean("nolock", booleanExtra);
                fragment.getParentFragmentManager().setFragmentResult("com.stormbird.wallet.HANDLE_BACKUP", bundle);
                break;
            case 12:
                // Kind 12 ignores the result and only signals the parent with an empty
                // HOME_reset_ts bundle.
                this.fragment.getParentFragmentManager().setFragmentResult("HOME_reset_ts", new Bundle());
                break;
            case 13:
                SettingsFragment fragment2 = this.fragment;
                fragment2.getClass();
                Intent intent2 = ((ActivityResult) obj).getData();
                // At most one signal is sent: the flags are checked in the order RESET,
                // CHANGE_CURRENCY, CHANGED_LOCALE and only the first one set is forwarded; a
                // missing intent or no set flag sends nothing.
                if (intent2 != null) {
                    if (intent2.getBooleanExtra("com.stormbird.wallet.RESET", false)) {
                        fragment2.getParentFragmentManager().setFragmentResult("com.stormbird.wallet.RESET", new Bundle());
                        break;
                    } else if (intent2.getBooleanExtra("com.stormbird.wallet.CHANGE_CURRENCY", false)) {
                        fragment2.getParentFragmentManager().setFragmentResult("com.stormbird.wallet.CHANGE_CURRENCY", new Bundle());
                        break;
                    } else if (intent2.getBooleanExtra("com.stormbird.wallet.CHANGED_LOCALE", false)) {
                        fragment2.getParentFragmentManager().setFragmentResult("com.stormbird.wallet.CHANGED_LOCALE", new Bundle());
                        break;
                    }
                }
                break;
            case 14:
                SettingsFragment fragment3 = this.fragment;
                Intent intent3 = ((ActivityResult) obj).getData();
                if (intent3 != null) {
                    String stringExtra = intent3.getStringExtra("LOCALE_STRING");
                    String userLocale = fragment3.viewModel.localeRepository.getUserLocale();
                    // The chosen locale is written to the preferences under user_locale_pref,
                    // applied to the context and followed by an activity recreate only when it is
                    // non-empty and differs from the stored locale; an unchanged or empty choice
                    // does nothing.
                    if (!TextUtils.isEmpty(stringExtra) && !stringExtra.equals(userLocale)) {
                        SharedStateStore sharedStateStore = fragment3.viewModel;
                        Context context = fragment3.getContext();
                        ((TokenStore) sharedStateStore.localeRepository.target).prefs.edit().putString("user_locale_pref", stringExtra).apply();
                        ProcessNameUtils.applyLocale((ContextWrapper) context, stringExtra);
                        fragment3.getActivity().recreate();
                    }
                }
                break;
            // Every kind other than 11 to 14 handles a currency picker result.
            default:
                SettingsFragment fragment4 = this.fragment;
                Intent intent4 = ((ActivityResult) obj).getData();
                if (intent4 != null) {
                    String stringExtra2 = intent4.getStringExtra("CURRENCY_STRING");
                    // The stored currency falls back to USD when none has been saved.
                    String string = ((TokenStore) fragment4.viewModel.currencyRepository.preferences).prefs.getString("currency_locale", "USD");
                    // A missing CURRENCY_STRING extra gives null, which never equals the stored
                    // code, so it takes the change path too.
                    if (!string.equals(stringExtra2)) {
                        SharedStateStore sharedStateStore2 = fragment4.viewModel;
                        // After saving, the cached currency code and symbol in LocaleHolder are
                        // reloaded from the settings preferences, each falling back to USD.
                        sharedStateStore2.currencyRepository.setDefaultCurrency(stringExtra2);
                        TokenStore store = (TokenStore) sharedStateStore2.settingsService.preferences;
                        LocaleHolder.currencyCode = store.prefs.getString("currency_locale", "USD");
                        LocaleHolder.currencySymbol = store.prefs.getString("currency_symbol", "USD");
                        String str = LocaleHolder.currencyCode;
                        TransactionMapper mapper = (TransactionMapper) sharedStateStore2.transactionsService.mapper;
                        DeferredCall call = new DeferredCall(mapper, 23);
                        // Runs the mapper task of kind 23 on the IO scheduler and delivers its
                        // result on the Android main thread to a new handler of kind 16, with
                        // errors going to the shared error handler.
                        Deferred result = new BlockingSingle(call, 3).runOn(LazyHolder.io).deliverOn(AndroidSchedulers.mainThread());
                        SettingsActionHandler settingsActionHandler = new SettingsActionHandler(fragment4, 16);
                        CallbackObserver callbackObserver = new CallbackObserver(1, settingsActionHandler, AppSchedulers.errorHandler);
                        result.subscribe(callbackObserver);
                        callbackObserver.release();
                    }
                }
                break;
        }
    }

    /**
     * Ignores both the Boolean value and kind and recreates the host activity, so the fragment
     * must still be attached when this runs.
     */
    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        this.fragment.getActivity().recreate();
    }

    /**
     * Each kind opens one screen or document; kinds 6 to 9 launch through the fragment's
     * activity-result launchers, while the others start activities or open documents without
     * awaiting a result.
     */
    @Override
    public final void onClicked() {
        SettingsFragment fragment = this.fragment;
        switch (this.kind) {
            case 1:
                Context walletsContext = (ContextWrapper) fragment.getContext();
                walletsContext.startActivity(new Intent(walletsContext, WalletsActivity.class));
                return;
            case 2:
                // Kinds 2 and 3 do nothing when no default wallet is set; kind 3 also needs an
                // HD-key wallet before it opens the warning screen with the wallet attached.
                Wallet wallet2 = (Wallet) fragment.viewModel.defaultWallet.getValue();
                if (wallet2 != null) {
                    fragment.backUpWallet(wallet2);
                    return;
                }
                return;
            case 3:
                Wallet wallet3 = (Wallet) fragment.viewModel.defaultWallet.getValue();
                if (wallet3 != null && wallet3.type == WalletType.HDKEY) {
                    Intent intent2 = new Intent(fragment.getContext(), ScammerWarningActivity.class);
                    intent2.putExtra("wallet", wallet3);
                    fragment.startActivity(intent2);
                    return;
                }
                return;
            case 4:
                Intent nameIntent = new Intent(fragment.getActivity(), NameThisWalletActivity.class);
                // Uses requireActivity, which throws IllegalStateException when the fragment is
                // detached, unlike the getActivity calls in the other kinds.
                fragment.requireActivity().startActivity(nameIntent);
                return;
            case 5:
                fragment.startActivity(new Intent(fragment.getActivity(), WalletConnectSessionActivity.class));
                return;
            case 6:
                // Kind 6 sends the current locale plus a list of LocaleItems for the supported
                // locales, each labelled by capitalizeDisplayLanguage against the user's locale.
                Intent intent3 = new Intent(fragment.getActivity(), SelectLocaleActivity.class);
                intent3.putExtra("LOCALE_STRING", fragment.viewModel.localeRepository.getUserLocale());
                SharedStateStore sharedStateStore2 = fragment.viewModel;
                fragment.getContext();
                CallbackAdapter2 callbackAdapter2 = sharedStateStore2.localeRepository;
                ArrayList arrayList = new ArrayList();
                String[] locales = CallbackAdapter2.SUPPORTED_LOCALES;
                // Reads exactly the first seven SUPPORTED_LOCALES entries; a shorter array throws
                // ArrayIndexOutOfBoundsException and entries past the seventh are left out.
                for (int i = 0; i < 7; i++) {
                    String str = locales[i];
                    new Locale(str);
                    arrayList.add(new LocaleItem(ProcessNameUtils.capitalizeDisplayLanguage(str, callbackAdapter2.getUserLocale()), str));
                }
                intent3.putParcelableArrayListExtra("TRANSFER_STATE", arrayList);
                fragment.localeLauncher.launch(intent3);
                return;
            case 7:
                Intent intent4 = new Intent(fragment.getActivity(), SelectCurrencyActivity.class);
                // Kind 7 passes the stored currency code, USD when unset, and a mutable copy of
                // the supported currency list.
                intent4.putExtra("CURRENCY_STRING", ((TokenStore) fragment.viewModel.currencyRepository.preferences).prefs.getString("currency_locale", "USD"));
                intent4.putParcelableArrayListExtra("TRANSFER_STATE", new ArrayList(Arrays.asList(TokenRepository.currencies)));
                fragment.currencyLauncher.launch(intent4);
                return;
            case 8:
                Intent intent5 = new Intent(fragment.getActivity(), NetworkToggleActivity.class);
                intent5.putExtra("SINGLE_ITEM", false);
                fragment.networkLauncher.launch(intent5);
                return;
            case 9:
                Intent intent6 = new Intent(fragment.getActivity(), AdvancedSettingsActivity.class);
                fragment.advancedLauncher.launch(intent6);
                return;
            case 17:
                SharedStateStore sharedStateStore3 = fragment.viewModel;
                Context context = fragment.getContext();
                Wallet wallet = (Wallet) sharedStateStore3.defaultWallet.getValue();
                WalletScreenLauncher.showWalletDetails(context, wallet);
                return;
            case 18:
                fragment.startActivity(new Intent(fragment.getActivity(), SwapFeeInfoActivity.class));
                return;
            case 19:
                fragment.startActivity(new Intent(fragment.getActivity(), SelectThemeActivity.class));
                return;
            case 20:
                fragment.startActivity(new Intent(fragment.getActivity(), SupportSettingsActivity.class));
                return;
            // Kinds 21 to 23 open fixed document keys; every unlisted kind, including 0, 10 to 16
            // and anything above 23, falls to the default and opens fee_disclosure.
            case 21:
                fragment.openDocument("user_agreement");
                return;
            case 22:
                fragment.openDocument("privacy_policy");
                return;
            case 23:
                fragment.openDocument("risk_disclosure");
                return;
            default:
                fragment.openDocument("fee_disclosure");
                return;
        }
    }
}
