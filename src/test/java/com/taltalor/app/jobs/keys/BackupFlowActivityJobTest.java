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

@RunWith(DeviceRunner.class)
public class BackupFlowActivityJobTest
{
    private static final String ADDRESS = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    /**
     * J10: the settings screen starts a seed-phrase backup of an HD wallet; the intro is shown, its
     * button opens the key screen in the HD backup state, and the key screen's answer ends the flow
     * with the wallet address under "Key".
     */
    @Test
    public void seedPhraseBackupOpensTheKeyScreenAndReturnsTheWallet()
    {
        Wallet wallet = new Wallet(ADDRESS);
        wallet.type = WalletType.HDKEY;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackupFlowActivity.class)
                .putExtra("wallet", wallet)
                .putExtra("TYPE", BackupOperationType.BACKUP_HD_KEY);
        BackupFlowActivity activity = Robolectric.buildActivity(BackupFlowActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.backup_seed_phrase),
                ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        Button primary = activity.findViewById(R.id.layoutButtons).findViewById(R.id.primary_button);
        assertEquals(activity.getString(R.string.action_back_up_my_wallet), primary.getText().toString());

        primary.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        Intent keyScreen = shadow.getNextStartedActivityForResult().intent;
        assertEquals(BackupKeyActivity.class.getName(), keyScreen.getComponent().getClassName());
        assertEquals(BackupState.ENTER_BACKUP_STATE_HD, keyScreen.getSerializableExtra("STATE"));
        Wallet sent = keyScreen.getParcelableExtra("wallet");
        assertNotNull(sent);
        assertEquals(ADDRESS, sent.address);

        shadow.receiveResult(keyScreen, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(BackupFlowActivity.RESULT_DEFAULT, shadow.getResultCode());
        assertEquals(ADDRESS, shadow.getResultIntent().getStringExtra("Key"));
    }
}
