/*
 * Robolectric test of the splash screen's first-run choices once the agreement is accepted. The
 * watch and import buttons are checked by the intents they start for IMPORT_REQUEST. The watch
 * intent is then run to store a watch-only wallet and confirm its send screen refuses. The create
 * button is left for last because it finishes the splash. The test then reads the repository, the
 * key service's stored phrase and key file, and the Bitcoin account lookup, and checks each
 * against web3j and BIP-84 derivations of the same phrase.
 */
package com.taltalor.app.jobs.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.ImportWalletActivity;
import com.taltalor.app.ui.SendActivity;
import com.taltalor.app.ui.SplashActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.utils.Numeric;

import unnamed.AccountKeyLookup;
import unnamed.ActivityInjector;
import unnamed.Bip84Derivation;
import unnamed.NetworkRegistry;

@RunWith(DeviceRunner.class)
public class SplashClickListenerJobTest
{
    /**
     * Waits at most 100 × 50 ms and returns silently on timeout, so the assertion that follows
     * each call is what reports a failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
        {
            // Wallets are read and created on the io scheduler and delivered on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * With the agreement accepted and no wallet yet, "watch" and "import" open the import
     * screen for result 1001 (watch mode, which keeps a watch-only wallet / from splash), and "create" makes a 12-word HD wallet,
     * stores its phrase and its account and goes on to the home screen.
     */
    @Test
    public void firstRunChoicesWatchImportAndCreate() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        // commit() writes synchronously, so the accepted version is in place before the splash is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("legal_consent", Context.MODE_PRIVATE)
                .edit().putInt("accepted_version", SplashActivity.AGREEMENT_VERSION).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.layout_new_wallet).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_new_wallet).getVisibility());
        ShadowActivity shadow = shadowOf(splash);

        splash.findViewById(R.id.button_watch).performClick();
        ShadowActivity.IntentForResult watch = shadow.getNextStartedActivityForResult();
        assertEquals(ImportWalletActivity.class.getName(), watch.intent.getComponent().getClassName());
        assertEquals("watch", watch.intent.getStringExtra("TRANSFER_STATE"));
        assertEquals(SplashActivity.IMPORT_REQUEST, watch.requestCode);
        // The watch page keeps the address as a watch-only wallet, with no key stored.
        String watched = "0x00000000000000000000000000000000000000b2";
        ImportWalletActivity watching = Robolectric.buildActivity(ImportWalletActivity.class, watch.intent).setup().get();
        // Watch mode gives the import screen three pages.
        assertEquals(3, watching.pages.size());
        // Calls the watch handler directly with an address, rather than typing into the page.
        watching.onImportWatch(watched);
        waitFor(watching::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(watching).getResultCode());
        Wallet watchWallet = shadowOf(watching).getResultIntent().getParcelableExtra("wallet");
        assertEquals(WalletType.WATCH, watchWallet.type);
        // A watch wallet has no secret, so reading one for its address gives null.
        assertNull(splash.viewModel.injector.readSecret(watched));
        // It can't sign: its send screen refuses.
        SendActivity send = Robolectric.buildActivity(SendActivity.class, new Intent().putExtra("wallet", watchWallet)).setup().get();
        send.findViewById(R.id.button_next).performClick();
        assertEquals(send.getString(R.string.error_message_watch_only_wallet),
                ((TextView) send.findViewById(R.id.text_error)).getText().toString());

        splash.findViewById(R.id.button_import).performClick();
        ShadowActivity.IntentForResult importing = shadow.getNextStartedActivityForResult();
        assertEquals(ImportWalletActivity.class.getName(), importing.intent.getComponent().getClassName());
        assertTrue(importing.intent.getBooleanExtra("FROM_SPLASH", false));
        assertEquals(SplashActivity.IMPORT_REQUEST, importing.requestCode);

        splash.findViewById(R.id.button_create).performClick();
        waitFor(splash::isFinishing);
        assertTrue(splash.isFinishing());
        Intent home = null;
        // Drains every started intent and keeps the last one that targets the home screen, since
        // others may be started along the way.
        for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity())
        {
            if (HomeActivity.class.getName().equals(next.getComponent().getClassName())) home = next;
        }
        assertNotNull("home screen not opened", home);

        // The repository lists the watch wallet first and the created one second, as the index
        // checks require.
        Wallet[] wallets = splash.viewModel.walletRepository.fetchWallets().blockingGet();
        assertEquals(2, wallets.length);
        assertEquals(WalletType.WATCH, wallets[0].type);
        Wallet created = wallets[1];
        assertEquals(WalletType.HDKEY, created.type);
        String phrase = splash.viewModel.injector.readSecret(created.address);
        assertEquals(12, phrase.split(" ").length);
        assertTrue(MnemonicUtils.validateMnemonic(phrase));
        // The key file holds the phrase encrypted, not as text.
        File keyFile = new File(new File(splash.viewModel.injector.context.getFilesDir(), ActivityInjector.KEY_DIR), created.address.toLowerCase());
        // The file is read as UTF-8 and must not contain the phrase as text.
        assertFalse(new String(Files.readAllBytes(keyFile.toPath()), StandardCharsets.UTF_8).contains(phrase));
        int h = Bip32ECKeyPair.HARDENED_BIT;
        Bip32ECKeyPair account = Bip32ECKeyPair.deriveKeyPair(
                Bip32ECKeyPair.generateKeyPair(MnemonicUtils.generateSeed(phrase, "")), new int[]{44 | h, 60 | h, h, 0, 0});
        // Keys.getAddress gives lowercase hex, so the created address is lowercased before
        // comparing.
        assertEquals(Numeric.prependHexPrefix(Keys.getAddress(account)), created.address.toLowerCase());
        // Its Bitcoin account is stored as the Bitcoin screens read it: the BIP-84 account key with its
        // origin, and that key's first receive address.
        String[] bitcoin = AccountKeyLookup.bitcoinAccount(splash, created.address);
        // Expects an origin of eight hex digits and the path 84'/0'/0' in brackets, followed by an
        // xpub of 107 or 108 base58 characters.
        assertTrue(bitcoin[1], bitcoin[1].matches("\\[[0-9a-f]{8}/84'/0'/0'\\]xpub[1-9A-HJ-NP-Za-km-z]{107,108}"));
        // The stored address must equal receive index 0 derived from that stored account key.
        assertEquals(Bip84Derivation.deriveReceiveAddress(0, bitcoin[1]), bitcoin[0]);
    }
}
