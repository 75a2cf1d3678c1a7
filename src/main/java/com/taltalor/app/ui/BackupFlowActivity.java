/*
 * Shows an intro screen for backing up a wallet key and hands the actual backup to
 * BackupKeyActivity. onCreate reads the operation type and wallet from the intent. It then shows
 * an error dialog, launches BackupKeyActivity at once, or builds the keystore or seed-phrase intro
 * screen, whose primary button launches it. handleClick sets keyActivityLaunched before launching,
 * so onResume closes this activity when the user comes back. The launcher's result also closes it
 * through handleBackPressed, which returns the wallet address.
 */
package com.taltalor.app.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalor.app.entity.BackupOperationType;
import com.taltalor.app.entity.BackupState;
import com.taltalor.app.entity.StandardFunctionInterface;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.widget.FunctionButtonBar;
import com.evmusdt.wallet.R;
import com.google.android.flexbox.FlexboxLayout;

import dagger.hilt.android.AndroidEntryPoint;

import unnamed.ActivityResultContract;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.BaseActivity;
import unnamed.Intrinsics;
import unnamed.WalletAlertDialog;

@AndroidEntryPoint
public class BackupFlowActivity extends BaseActivity implements View.OnClickListener, StandardFunctionInterface
{
    /**
     * Result code sent back by handleBackPressed; it equals RESULT_CANCELED, so callers get a
     * cancelled code and read the address from the "Key" extra.
     */
    public static final int RESULT_DEFAULT = RESULT_CANCELED;

    private FlexboxLayout wordHolder;
    private FunctionButtonBar buttonBar;
    private Wallet wallet;
    /**
     * Records which intro step is current; onPause reads it to decide which screen to rebuild.
     */
    private BackupState backupState;
    private ImageView seedImage;
    private TextView detailView;
    private TextView titleView;
    private BackupOperationType operationType;
    private WalletAlertDialog errorDialog;
    private final ActivityResultLauncher keyActivityLauncher;
    /**
     * Set by handleClick when BackupKeyActivity is launched; onResume checks it to close this
     * screen on return.
     */
    private boolean keyActivityLaunched;

    public BackupFlowActivity() {
        // Registered during construction because AndroidX requires result launchers to exist
        // before the activity is started; every result goes to handleBackupResult.
        keyActivityLauncher = registerForActivityResult(new ActivityResultContract(3), this::handleBackupResult);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intrinsics.prepareActivity(this);
        errorDialog = null;

        // Locks the screen to whichever orientation it opened in, so rotating the device does not
        // switch layouts during the flow.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        keyActivityLaunched = false;
        // A missing TYPE extra yields null, which is mapped to UNDEFINED below, because switching
        // on a null enum would throw.
        operationType = (BackupOperationType) getIntent().getSerializableExtra("TYPE");
        wallet = getIntent().getParcelableExtra("wallet");

        if (operationType == null) operationType = BackupOperationType.UNDEFINED;

        setupToolbar();

        switch (operationType)
        {
            // No layout is set for this case; the screen shows only the error dialog, whose button
            // and cancel both just dismiss it.
            case UNDEFINED:
                backupState = BackupState.UNDEFINED;

                if (errorDialog != null && errorDialog.isShowing())
                {
                    errorDialog.dismiss();
                    errorDialog = null;
                }

                errorDialog = new WalletAlertDialog(this);
                errorDialog.setIconResource(R.drawable.ic_error);
                errorDialog.setTitle(R.string.key_error);
                errorDialog.setSubText("Unknown Key operation");
                errorDialog.setButton1Text(R.string.action_continue);
                errorDialog.setCanceledOnTouchOutside(true);
                errorDialog.setButton1Listener(v -> errorDialog.dismiss());
                errorDialog.setOnCancelListener(dialog -> dialog.dismiss());
                errorDialog.show();
                break;
            // Upgrades skip the intro screen and launch BackupKeyActivity straight away.
            case UPGRADE_KEY:
                handleClick("", 0);
                break;
            case BACKUP_KEYSTORE_KEY:
                backupState = BackupState.ENTER_JSON_BACKUP;
                showKeystoreScreen();
                break;
            case BACKUP_HD_KEY:
                backupState = BackupState.ENTER_BACKUP_STATE_HD;
                showSeedPhraseScreen();
                break;
            default:
                break;
        }
    }

    /**
     * Must run after each setContentView, because the view fields have to point into the layout
     * just inflated; both intro screens call it.
     */
    private void initViews() {
        titleView = findViewById(R.id.text_title);
        detailView = findViewById(R.id.text_detail);
        wordHolder = findViewById(R.id.layout_word_holder);
        seedImage = findViewById(R.id.backup_seed_image);
        buttonBar = findViewById(R.id.layoutButtons);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setupToolbar();
        setToolbarTitle(getString(R.string.empty));
    }

    /**
     * The primary button routes through onClick to handleClick, which launches the keystore
     * backup.
     */
    private void showKeystoreScreen() {
        setContentView(R.layout.activity_backup);
        initViews();
        titleView.setText(R.string.what_is_keystore_json);
        seedImage.setImageResource(R.drawable.ic_keystore);
        detailView.setText(R.string.keystore_detail_text);
        backupState = BackupState.ENTER_JSON_BACKUP;
        buttonBar.setPrimaryButtonText(R.string.export_keystore_json);
        buttonBar.setPrimaryButtonClickListener(this);
    }

    private void showSeedPhraseScreen() {
        setContentView(R.layout.activity_backup);
        initViews();
        titleView.setText(R.string.backup_seed_phrase);
        seedImage.setImageResource(R.drawable.seed);
        detailView.setText(R.string.backup_seed_phrase_detail);
        buttonBar.setPrimaryButtonText(R.string.action_back_up_my_wallet);
        buttonBar.setPrimaryButtonClickListener(this);
    }

    /**
     * Clears any word views and, for states belonging to later steps, rebuilds the matching intro
     * screen so the user returns to the start of that path. The verify and invalid states also
     * reset backupState to the HD start state; any other state keeps the current layout.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (wordHolder != null) wordHolder.removeAllViews();
        if (backupState == null) return;

        switch (backupState)
        {
            case SET_JSON_PASSWORD:
                showKeystoreScreen();
                break;
            case VERIFY_SEED_PHRASE:
            case SEED_PHRASE_INVALID:
                backupState = BackupState.ENTER_BACKUP_STATE_HD;
                showSeedPhraseScreen();
                break;
            case SHOW_SEED_PHRASE:
            case WRITE_DOWN_SEED_PHRASE:
                showSeedPhraseScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        //if returning from a backup operation we've completed, exit this activity
        if (keyActivityLaunched) finish();
    }

    @Override
    public void onClick(View view) {
        //start backup activity
        handleClick("", 0);
    }

    /**
     * Routes the backup to the correct [BackupKeyActivity] state.
     */
    @Override
    public void handleClick(String action, int id) {
        // Both click paths end here. keyActivityLaunched is set before launching so that onResume,
        // run when the user returns, finishes this activity; UNDEFINED and any unlisted type add
        // no STATE extra.
        Intent intent = new Intent(this, BackupKeyActivity.class);
        intent.putExtra("wallet", wallet);
        keyActivityLaunched = true;
        //Remember this is a straight launch into a backup state, if Upgrade or Backup is indicated
        switch (operationType)
        {
            case BACKUP_HD_KEY:
                intent.putExtra("STATE", BackupState.ENTER_BACKUP_STATE_HD);
                break;
            case BACKUP_KEYSTORE_KEY:
                intent.putExtra("STATE", BackupState.ENTER_JSON_BACKUP);
                break;
            case UPGRADE_KEY:
                intent.putExtra("STATE", BackupState.UPGRADE_KEY_SECURITY);
                break;
            default:
                break;
        }

        keyActivityLauncher.launch(intent);
    }

    /**
     * Any result, whatever its content, closes this screen through handleBackPressed.
     */
    private void handleBackupResult(Object result)
    {
        //return wallet address
        handleBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Up navigation closes the flow the same way as Back; the method returns true for every
        // item, even after delegating to super.
        if (item.getItemId() == android.R.id.home)
        {
            handleBackPressed();
        }
        else
        {
            super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void handleBackPressed()
    {
        // Requires wallet to be non-null, since its address is put under the "Key" extra of the
        // result.
        Intent intent = new Intent();
        setResult(RESULT_DEFAULT, intent);
        intent.putExtra("Key", wallet.address);
        finish();
    }
}
