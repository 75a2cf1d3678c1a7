/*
 * Robolectric tests of the private-key export screen: the phrase is put into the app's key
 * service, the screen is opened for an HD wallet, and its reveal button, chain chips and auth flow
 * are driven. The reveal flow passes through the key service's auth dialog, then the system
 * credential prompt, and the main looper must be idled before the key view changes. Expected keys
 * are derived on the test side with web3j from the same phrase, so the screen's output is checked
 * against an independent derivation.
 */
package com.taltalor.app.jobs.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.ExportPrivateKeyActivity;
import com.taltalor.app.widget.CopyTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.utils.Numeric;

import unnamed.ActivityInjector;
import unnamed.AppComponent;

@RunWith(DeviceRunner.class)
public class ExportPrivateKeyActivityJobTest
{
    private static final String MNEMONIC =
            "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    private static final int H = Bip32ECKeyPair.HARDENED_BIT;

    /**
     * Reaches the key service through the application's generated component. The test uses this
     * same lookup both to store the phrase and to reach the auth dialog the activity shows.
     */
    private static ActivityInjector keyService()
    {
        App app = (App) RuntimeEnvironment.getApplication();
        return ((AppComponent) app.generatedComponent()).activityInjector.get();
    }

    /**
     * The wallet is typed HDKEY and passed as the "wallet" extra. setup() runs the activity
     * through create, start and resume, so its views exist on return.
     */
    private static ExportPrivateKeyActivity open(String address)
    {
        Wallet wallet = new Wallet(address);
        wallet.type = WalletType.HDKEY;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportPrivateKeyActivity.class)
                .putExtra("wallet", wallet);
        return Robolectric.buildActivity(ExportPrivateKeyActivity.class, intent).setup().get();
    }

    /**
     * Derives along m/44'/coin'/0'/0/0, where OR-ing HARDENED_BIT marks a level as hardened and a
     * bare H is hardened index 0. The seed uses an empty passphrase. For example, coin 60 gives
     * the account the EVM address check expects, and 195 gives the key the Tron chip must show.
     */
    private static Bip32ECKeyPair derive(int coin)
    {
        Bip32ECKeyPair master = Bip32ECKeyPair.generateKeyPair(MnemonicUtils.generateSeed(MNEMONIC, ""));
        return Bip32ECKeyPair.deriveKeyPair(master, new int[]{44 | H, coin | H, H, 0, 0});
    }

    /**
     * The reveal button fetches the wallet's phrase from the key service once the device lock
     * is passed and shows the EVM key as plain hex; choosing Tron shows "41" + the Tron key, choosing Solana a
     * base58 key; the window is secure.
     */
    @Test
    public void revealShowsTheKeyOfEachChain()
    {
        Bip32ECKeyPair evm = derive(60);
        String address = Numeric.prependHexPrefix(Keys.getAddress(evm));
        assertEquals("0x9858effd232b4033e47d90003d41ec34ecaeda94", address);
        // storeSecret must return true, or the screen has no phrase to derive from.
        assertTrue(keyService().storeSecret(address, MNEMONIC));

        ExportPrivateKeyActivity activity = open(address);
        // A nonzero FLAG_SECURE bit means the window content is kept out of screenshots and screen
        // recording.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        CopyTextView keyView = activity.findViewById(R.id.private_key_value);

        // With a screen lock set, the auth dialog comes first, then its button opens the system's
        // credential prompt; a wrong passcode reveals nothing.
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        activity.findViewById(R.id.button_reveal_private_key).performClick();
        // No biometric prompt exists yet: the prompt only starts after the auth dialog's button is
        // pressed.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertTrue(keyService().authDialog.isShowing());
        keyService().authDialog.button1.performClick();
        assertFalse(keyService().authDialog.isShowing());
        // A failed attempt leaves the session current, so the same prompt is later completed
        // successfully without another click.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.revealed);
        assertEquals(activity.getString(R.string.fingerprint_authentication_failed), ShadowToast.getTextOfLatestToast());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        // Zero-padding to 64 hex digits keeps a key with leading zero bytes at full 32-byte width,
        // matching the screen's text.
        String evmKey = Numeric.toHexStringNoPrefixZeroPadded(evm.getPrivateKey(), 64);
        assertEquals(evmKey, keyView.getText());
        assertEquals(View.VISIBLE, keyView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.private_key_auto_hide).getVisibility());

        // Switching chain needs a fresh pass through the dialog and the prompt before the key view
        // updates.
        activity.findViewById(R.id.private_key_chip_tron).performClick();
        keyService().authDialog.button1.performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("41" + Numeric.toHexStringNoPrefixZeroPadded(derive(195).getPrivateKey(), 64), keyView.getText());
        assertEquals(activity.getString(R.string.export_private_key_scope_tron),
                ((android.widget.TextView) activity.findViewById(R.id.private_key_scope_text)).getText().toString());

        activity.findViewById(R.id.private_key_chain_solana).performClick();
        keyService().authDialog.button1.performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        String solKey = keyView.getText();
        assertTrue(solKey, solKey.matches("[1-9A-HJ-NP-Za-km-z]{43,44}"));
        assertNotEquals(evmKey, solKey);

        // Tapping the button again hides the key and drops it.
        activity.findViewById(R.id.button_reveal_private_key).performClick();
        assertFalse(activity.revealed);
        assertNull(activity.privateKey);
        assertEquals(View.GONE, keyView.getVisibility());
    }

    /**
     * Error path: a wallet whose stored secret is a keystore (no phrase to derive from) reveals
     * nothing and tells the user the export failed.
     */
    @Test
    public void keystoreWalletRevealsNothing()
    {
        // The stored secret is a JSON object rather than a word phrase. No lock is set and no
        // dialog is driven, so one idle reaches the error.
        String address = "0x00000000000000000000000000000000000000a1";
        assertTrue(keyService().storeSecret(address, "{\"address\":\"00000000000000000000000000000000000000a1\"}"));

        ExportPrivateKeyActivity activity = open(address);
        activity.findViewById(R.id.button_reveal_private_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.revealed);
        assertNull(activity.privateKey);
        assertEquals("", ((CopyTextView) activity.findViewById(R.id.private_key_value)).getText());
        // The toast joins the generic failure text and the key error text with ": ".
        assertEquals(activity.getString(R.string.export_private_key_failed) + ": " + activity.getString(R.string.key_error),
                ShadowToast.getTextOfLatestToast());
    }
}
