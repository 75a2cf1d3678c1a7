package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.BackupOperationType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.BackupFlowActivity;
import com.taltalor.app.ui.LegalDocumentActivity;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.SettingsItemView;

/**
 * The settings tab. Each row hands its tap to a SettingsActionHandler of the row's kind; screens
 * whose answer changes the app (backup, networks, advanced, language, currency) are opened
 * through launchers so that their results reach the handler of the matching kind.
 */
public class SettingsFragment extends HiltBaseFragment {
    /** Row ids of the layout, each paired with the handler kind it opens. */
    private static final int[][] ROWS = {
            {R.id.setting_my_wallets, 1}, {R.id.setting_backup, 2}, {R.id.setting_show_seed, 3},
            {R.id.setting_name_wallet, 4}, {R.id.setting_wallet_connect, 5}, {R.id.setting_language, 6},
            {R.id.setting_currency, 7}, {R.id.setting_networks, 8}, {R.id.setting_advanced, 9},
            {R.id.setting_wallet_details, 17}, {R.id.setting_swap_fee, 18}, {R.id.setting_theme, 19},
            {R.id.setting_support, 20}, {R.id.setting_user_agreement, 21}, {R.id.setting_privacy_policy, 22},
            {R.id.setting_risk_disclosure, 23}, {R.id.setting_fee_disclosure, 24}};

    public SharedStateStore viewModel;
    public View backupLayout;
    public ViewGroup settingsContainer;
    public Button backupButton;
    public TextView backupTitle;
    public TextView backupDetail;
    public View closeButton;
    public SettingsItemView walletsRow;
    public SettingsItemView showSeedRow;

    public ActivityResultLauncher<Intent> backupLauncher;
    public ActivityResultLauncher<Intent> networkLauncher;
    public ActivityResultLauncher<Intent> advancedLauncher;
    public ActivityResultLauncher<Intent> localeLauncher;
    public ActivityResultLauncher<Intent> currencyLauncher;

    /** Launchers must be registered before the fragment is created, so they are set up here. */
    public SettingsFragment() {
        super(0);
        backupLauncher = register(11);
        networkLauncher = register(12);
        advancedLauncher = register(13);
        localeLauncher = register(14);
        currencyLauncher = register(15);
    }

    private ActivityResultLauncher<Intent> register(int kind) {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (ActivityResultCallback) new SettingsActionHandler(this, kind));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProcessNameUtils.applyUserLocale(requireContext());
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        backupLayout = view.findViewById(R.id.layout_backup);
        settingsContainer = view.findViewById(R.id.layout_settings_container);
        backupButton = view.findViewById(R.id.button_backup);
        backupTitle = view.findViewById(R.id.text_backup_title);
        backupDetail = view.findViewById(R.id.text_backup_detail);
        closeButton = view.findViewById(R.id.btn_close);
        walletsRow = view.findViewById(R.id.setting_my_wallets);
        showSeedRow = view.findViewById(R.id.setting_show_seed);
        for (int[] row : ROWS) {
            SettingsActionHandler handler = new SettingsActionHandler(this, row[1]);
            view.findViewById(row[0]).setOnClickListener(v -> handler.onClicked());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(SharedStateStore.class);
        }
        viewModel.defaultWallet.observe(getViewLifecycleOwner(), new SettingsActionHandler(this, 0));
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.prepare();
    }

    /** Shows which wallet the wallet rows act on; only an HD wallet has a seed phrase to show. */
    public void onDefaultWallet(Wallet wallet) {
        if (wallet == null || walletsRow == null) {
            return;
        }
        walletsRow.setSubtitle(TextUtils.isEmpty(wallet.name) ? AddressUtils.formatAddress(wallet.address) : wallet.name);
        showSeedRow.setVisibility(wallet.type == WalletType.HDKEY ? View.VISIBLE : View.GONE);
    }

    /** Starts the backup flow; its result is passed on to the home screen as HANDLE_BACKUP. */
    public void backUpWallet(Wallet wallet) {
        Intent intent = new Intent(getContext(), BackupFlowActivity.class);
        intent.putExtra("wallet", wallet);
        intent.putExtra("TYPE", wallet.type == WalletType.HDKEY ? BackupOperationType.BACKUP_HD_KEY : BackupOperationType.BACKUP_KEYSTORE_KEY);
        backupLauncher.launch(intent);
    }

    /** Opens one of the bundled legal documents by its name. */
    public void openDocument(String document) {
        Intent intent = new Intent(getContext(), LegalDocumentActivity.class);
        intent.putExtra(LegalDocumentActivity.EXTRA_DOCUMENT, document);
        startActivity(intent);
    }

    @Override
    public void resetState() {
        if (backupLayout != null) {
            backupLayout.setVisibility(View.GONE);
        }
    }
}
