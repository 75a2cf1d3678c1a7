package unnamed;

import android.view.View;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.HomeActivity;

/**
 * Buttons of the settings screen's backup prompt: kind 2 starts the backup of the default
 * wallet, any other kind closes the prompt and drops the settings badge.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;
    public final int kind;

    public SettingsClickListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            Wallet wallet = (Wallet) fragment.viewModel.defaultWallet.getValue();
            if (wallet != null) {
                fragment.backUpWallet(wallet);
            }
            return;
        }
        fragment.backupLayout.setVisibility(View.GONE);
        if (fragment.getActivity() != null) {
            ((HomeActivity) fragment.getActivity()).removeSettingsBadgeKey("needsBackup");
        }
    }
}
