package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evmusdt.phone.DeviceRunner;
import com.taltalor.app.App;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.taltalor.app.walletconnect.AWWalletConnectClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.WalletConnectPayload;
import unnamed.WalletTask3;

@RunWith(DeviceRunner.class)
public class WalletConnectRequestJobTest
{
    @Test
    public void aDappRequestOpensTheRequestScreenAndWaitsForTheAnswer()
    {
        App app = (App) RuntimeEnvironment.getApplication();
        AWWalletConnectClient client = app.getWalletConnectClient();
        assertNotNull(client);
        String params = "[\"0x48656c6c6f\",\"0x1111111111111111111111111111111111111111\"]";

        Activity shown = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new WalletTask3(client, shown, 137L, new WalletConnectPayload("topic-a", 7L, "personal_sign", params)).run();
        Intent started = shadowOf(shown).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WalletConnectV2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("topic-a", started.getStringExtra("topic"));
        assertEquals(7L, started.getLongExtra("request_id", -1L));
        assertEquals("personal_sign", started.getStringExtra("method"));
        assertEquals(params, started.getStringExtra("params"));
        assertEquals(137L, started.getLongExtra("chain_id", -1L));
        assertTrue(client.pendingRequests.containsKey(7L));
    }
}
