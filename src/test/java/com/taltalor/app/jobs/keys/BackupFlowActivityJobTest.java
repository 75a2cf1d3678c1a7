/*
 * Job test for the seed-phrase backup of an HD wallet, run across two screens by hand.
 * BackupFlowActivity shows the intro and starts BackupKeyActivity for a result. The test then
 * builds the key screen from the captured intent, gives it the mnemonic and enters the words
 * again. Finally it hands the key screen's result back to the flow. The wallet's Realm record is
 * written first, so the backup time can be read as zero before and positive after.
 */
package com.taltalor.app.jobs.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.google.android.material.chip.ChipGroup;
import com.taltalor.app.entity.BackupOperationType;
import com.taltalor.app.entity.BackupState;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.BackupFlowActivity;
import com.taltalor.app.ui.BackupKeyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import io.realm.Realm;

import unnamed.RealmProvider;
import unnamed.RealmWalletUtils;

@RunWith(DeviceRunner.class)
public class BackupFlowActivityJobTest
{
    private static final String ADDRESS = "0x00000000000000000000000000000000000000c3";
    /**
     * Eleven of the twelve words are the same, which the chip loop below has to handle.
     */
    private static final String MNEMONIC =
            "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";

    /**
     * The settings screen starts a seed-phrase backup of an HD wallet; the intro is shown, its
     * button opens the key screen in the HD backup state, whose verified phrase records the backup
     * on the wallet's key record; the key screen's answer ends the flow with the wallet address
     * under "Key".
     */
    @Test
    public void seedPhraseBackupOpensTheKeyScreenAndReturnsTheWallet()
    {
        Wallet wallet = new Wallet(ADDRESS);
        // The HDKEY type matches the BACKUP_HD_KEY operation passed in the intent.
        wallet.type = WalletType.HDKEY;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackupFlowActivity.class)
                .putExtra("wallet", wallet)
                .putExtra("TYPE", BackupOperationType.BACKUP_HD_KEY);
        BackupFlowActivity activity = Robolectric.buildActivity(BackupFlowActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.backup_seed_phrase),
                ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        // The primary button is looked up inside layoutButtons, since other layouts may reuse the
        // same id.
        Button primary = activity.findViewById(R.id.layoutButtons).findViewById(R.id.primary_button);
        assertEquals(activity.getString(R.string.action_back_up_my_wallet), primary.getText().toString());

        primary.performClick();
        // Idling lets the click's start of the key screen be recorded.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        // The intent is read from the for-result queue because the flow waits for the key screen's
        // answer.
        Intent keyScreen = shadow.getNextStartedActivityForResult().intent;
        assertEquals(BackupKeyActivity.class.getName(), keyScreen.getComponent().getClassName());
        assertEquals(BackupState.ENTER_BACKUP_STATE_HD, keyScreen.getSerializableExtra("STATE"));
        Wallet sent = keyScreen.getParcelableExtra("wallet");
        assertNotNull(sent);
        assertEquals(ADDRESS, sent.address);

        // The key screen shows the phrase, takes its words back in order and records the backup.
        try (Realm realm = new RealmProvider().getRealmInstance(RealmWalletUtils.WALLET_DATA_DB))
        {
            // Writes the wallet's record in a transaction, so the backup time has a record to live
            // in. try-with-resources closes the Realm afterwards.
            realm.executeTransaction(r -> RealmWalletUtils.updateWalletInfo(wallet, r));
        }
        // Before the phrase is checked, no backup time is recorded.
        assertEquals(0L, new RealmWalletUtils(new RealmProvider()).getBackupTime(ADDRESS));
        // Building the key screen from the captured intent gives it the same state and wallet
        // extras the flow sent.
        BackupKeyActivity key = Robolectric.buildActivity(BackupKeyActivity.class, keyScreen).setup().get();
        // The key service hands over the phrase once the user has unlocked it.
        key.onMnemonic(MNEMONIC);
        shadowOf(Looper.getMainLooper()).idle();
        Button keyButton = key.findViewById(R.id.layoutButtons).findViewById(R.id.primary_button);
        // The first click moves from showing the phrase to choosing its words.
        keyButton.performClick();
        ChipGroup chips = key.findViewById(R.id.layout_word_chips);
        // For each word in order, clicks the first chip with that text that is not yet selected;
        // the isSelected check makes each repeated abandon use a different chip.
        for (String word : MNEMONIC.split(" "))
        {
            for (int i = 0; i < chips.getChildCount(); i++)
            {
                TextView chip = (TextView) chips.getChildAt(i);
                if (!chip.isSelected() && chip.getText().toString().equals(word))
                {
                    chip.performClick();
                    break;
                }
            }
        }
        // The second click checks the chosen order against the phrase.
        keyButton.performClick();
        // A correct order sets RESULT_OK on the key screen.
        assertEquals(Activity.RESULT_OK, shadowOf(key).getResultCode());
        // The verified phrase records a backup time greater than zero.
        assertTrue(new RealmWalletUtils(new RealmProvider()).getBackupTime(ADDRESS) > 0);

        // Delivers the key screen's code and intent to the flow as the answer to its request.
        shadow.receiveResult(keyScreen, Activity.RESULT_OK, shadowOf(key).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // The flow closes with its own RESULT_DEFAULT code, not the key screen's RESULT_OK.
        assertEquals(BackupFlowActivity.RESULT_DEFAULT, shadow.getResultCode());
        // The wallet address comes back under the extra "Key".
        assertEquals(ADDRESS, shadow.getResultIntent().getStringExtra("Key"));
    }
}
