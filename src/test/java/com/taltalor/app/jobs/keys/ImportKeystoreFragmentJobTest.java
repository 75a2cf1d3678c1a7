package com.taltalor.app.jobs.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.google.android.material.tabs.TabLayout;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.ImportWalletActivity;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.WalletFile;
import org.web3j.protocol.ObjectMapperFactory;
import org.web3j.utils.Numeric;

import unnamed.ImportKeystoreFragment;
import unnamed.NetworkRegistry;

@RunWith(DeviceRunner.class)
public class ImportKeystoreFragmentJobTest
{
    private static final String PASSWORD = "correct horse";

    /** A light-scrypt keystore of a fixed key, as other wallets export it. */
    private static String keystore(BigInteger privateKey) throws Exception
    {
        WalletFile file = org.web3j.crypto.Wallet.createLight(PASSWORD, ECKeyPair.create(privateKey));
        return ObjectMapperFactory.getObjectMapper().writeValueAsString(file);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
        {
            // The keystore is checked and stored on the view model's worker thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the import screen from the splash screen and enters the keystore and the password. */
    private static ImportWalletActivity enterKeystore(String json, String password)
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportWalletActivity.class)
                .putExtra("FROM_SPLASH", true);
        ImportWalletActivity activity = Robolectric.buildActivity(ImportWalletActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        ImportKeystoreFragment page = (ImportKeystoreFragment) activity.pages.get(1).second;
        assertNotNull("keystore page not shown", page.getView());
        assertEquals(View.GONE, page.passwordInput.getVisibility());
        page.keystoreInput.getEditText().setText(json);
        // First press: the keystore is taken and the password is asked for. (KEYSTORE_PATTERN is empty,
        // so the field marks any keystore invalid and disables the button; the press is made as the
        // keyboard's Done action makes it, which does not look at that state.)
        page.importButton.performClick();
        assertEquals(View.GONE, page.keystoreInput.getVisibility());
        assertEquals(View.VISIBLE, page.passwordInput.getVisibility());
        assertFalse(page.importButton.isEnabled());
        page.passwordInput.getEditText().setText(password);
        assertTrue(page.importButton.isEnabled());
        // Second press: keystore and password go to the import screen.
        page.importButton.performClick();
        return activity;
    }

    /**
     * A keystore with its right password is checked, its secret stored in the key service
     * (no device lock set) and the screen returns RESULT_OK with the keystore wallet.
     */
    @Test
    public void keystoreWithItsPasswordIsImported() throws Exception
    {
        BigInteger privateKey = new BigInteger("4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318", 16);
        String address = Numeric.prependHexPrefix(Keys.getAddress(ECKeyPair.create(privateKey)));
        String json = keystore(privateKey);

        ImportWalletActivity activity = enterKeystore(json, PASSWORD);
        waitFor(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Wallet wallet = shadow.getResultIntent().getParcelableExtra("wallet");
        assertEquals(address, wallet.address);
        assertEquals(WalletType.KEYSTORE, wallet.type);
        // The key service of the import screen's view model holds the keystore.
        assertEquals(json, activity.keystoreHelper.injector.readSecret(address));
    }

    /**
     * Error path: a wrong password stores nothing, shows the invalid-keystore error and puts the
     * keystore field back for another try.
     */
    @Test
    public void wrongPasswordIsRefused() throws Exception
    {
        BigInteger privateKey = new BigInteger("8da4ef21b864d2cc526dbdb2a120bd2874c36c9d0a1fb7f8c63d7f7a8b41de8f", 16);
        String address = Numeric.prependHexPrefix(Keys.getAddress(ECKeyPair.create(privateKey)));

        ImportWalletActivity activity = enterKeystore(keystore(privateKey), "wrong password");
        ImportKeystoreFragment page = (ImportKeystoreFragment) activity.pages.get(1).second;
        waitFor(() -> page.keystoreInput.getVisibility() == View.VISIBLE);

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, page.keystoreInput.getVisibility());
        assertEquals(View.GONE, page.passwordInput.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.invalid_keystore),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sub_text)).getText().toString());
        assertNull(activity.keystoreHelper.injector.readSecret(address));
    }

    /** A scanned keystore opens the keystore page with the keystore in its field; the seed page stays empty. */
    @Test
    public void scannedKeystoreFillsTheKeystorePage() throws Exception
    {
        String json = keystore(new BigInteger("4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318", 16));
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportWalletActivity.class)
                .putExtra("QR_SCAN_CODE", json);
        ImportWalletActivity activity = Robolectric.buildActivity(ImportWalletActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ImportKeystoreFragment page = (ImportKeystoreFragment) activity.pages.get(1).second;
        assertNotNull("keystore page not shown", page.getView());
        assertEquals(json, page.keystoreInput.getText().toString());
        assertNull(((unnamed.ImportFieldsHolder) activity.pages.get(0).second).prefill);
    }
}
