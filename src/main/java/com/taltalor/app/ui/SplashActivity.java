package com.taltalor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;

import unnamed.ActivityInjectionTask;
import unnamed.BaseActivity;
import unnamed.ClickActionListener;
import unnamed.SplashClickListener;
import unnamed.SplashViewModel;
import unnamed.WalletAlertDialog;
import unnamed.WalletsCallback;

/**
 * The launcher. Nothing else is shown until the user agreement has been accepted; then a user
 * with a wallet goes straight to {@link HomeActivity}, and one without chooses to create, import
 * or watch a wallet.
 */
public class SplashActivity extends BaseActivity {
    /** Read by the callbacks only to load this class. */
    public static int DEFAULT_FLAGS = 0;

    /** Version of the user agreement this build asks for; stored when accepted. */
    public static final int AGREEMENT_VERSION = 1;

    /** Both import paths answer on this request code. */
    public static final int IMPORT_REQUEST = 1001;

    public SplashViewModel viewModel;

    private WalletAlertDialog consentDialog;

    public SplashActivity() {
        addOnContextAvailableListener(new ActivityInjectionTask(this, 21));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (!hasAcceptedAgreement()) {
            // Accepting stores the version and recreates this activity (ClickActionListener 3).
            consentDialog = new WalletAlertDialog(this);
            consentDialog.setTitle(R.string.user_agreement_title);
            consentDialog.setSubTextResource(R.string.user_agreement_message);
            consentDialog.setButton1(R.string.action_accept, new ClickActionListener(3, this, consentDialog));
            consentDialog.setButton2(R.string.read_user_agreement, new SplashClickListener(this, 3));
            consentDialog.setCancelable(false);
            consentDialog.setCanceledOnTouchOutside(false);
            consentDialog.show();
            return;
        }

        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        viewModel.fetchWallets(new WalletsCallback(this, 0));
    }

    @Override
    protected void onDestroy() {
        if (consentDialog != null && consentDialog.isShowing()) {
            consentDialog.dismiss();
        }
        super.onDestroy();
    }

    private boolean hasAcceptedAgreement() {
        return getSharedPreferences("legal_consent", MODE_PRIVATE).getInt("accepted_version", 0) >= AGREEMENT_VERSION;
    }

    /**
     * With any wallet the home screen opens; with none the first-run choices are shown.
     */
    public void onWalletsReady(Wallet[] wallets) {
        if (wallets != null && wallets.length > 0) {
            openHome();
            return;
        }
        View actions = findViewById(R.id.layout_new_wallet);
        actions.setVisibility(View.VISIBLE);
        findViewById(R.id.button_create).setOnClickListener(new SplashClickListener(this, 0));
        findViewById(R.id.button_watch).setOnClickListener(new SplashClickListener(this, 1));
        findViewById(R.id.button_import).setOnClickListener(new SplashClickListener(this, 2));
        findViewById(R.id.text_user_agreement).setOnClickListener(new SplashClickListener(this, 3));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMPORT_REQUEST && resultCode == RESULT_OK) {
            openHome();
        }
    }

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
