package com.taltalor.app.jobs.multichain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.taltalor.app.App;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.EasAttestation;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.ImportTokenActivity;
import com.taltalor.app.ui.SendActivity;
import com.taltalor.app.ui.WalletConnectV2Activity;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountStore;
import unnamed.AppComponent;
import unnamed.NetworkRegistry;
import unnamed.QrResultParser;
import unnamed.WalletRepository;

@RunWith(DeviceRunner.class)
public class QrScanViewModelJobTest
{
    private static final String OWNER = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    /** Chain 1 has an endpoint, and Home has a wallet to open with: with none, it starts over from the splash screen. */
    @Before
    public void storeTheWallet()
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        new WalletRepository(new AccountStore(RuntimeEnvironment.getApplication())).save(new Wallet(OWNER)).blockingGet();
    }

    @Test
    public void aScannedCodeOpensTheScreenItAsksFor() throws Exception
    {
        // Home is resumed but not laid out: the scan routing does not need the pages.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A WalletConnect pairing code opens the pairing screen with the code.
        String pairing = "wc:7f6e504bfad60b485450578e05678ed3e8e8c4751d3c6160be17160d63ec90f9@2?relay-protocol=irn&symKey=587d5484ce2a2a6ee3ba1962fdd7e8588e06200c46823bd18fbd67def96ad303";
        scan(home, pairing);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WalletConnectV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(pairing, next.getStringExtra("url"));

        // Home drops a result that comes within 250 ms (wall clock) of the last one it handled.
        Thread.sleep(300);
        ShadowToast.reset();
        scan(home, "not a code");
        assertEquals(home.getString(R.string.toast_invalid_code), ShadowToast.getTextOfLatestToast());

        // A plain address offers the address actions.
        Thread.sleep(300);
        scan(home, "0x8888888888888888888888888888888888888888");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.send_to_this_address_action));
        assertNotNull(sheet.findViewById(R.id.watch_account_action));
    }

    /**
     * A payment code opens the send screen for the wallet in use, which Home loads into its
     * view model when it opens, with the request's recipient and amount; a token request, for that token.
     */
    @Test
    public void aPaymentCodeOpensSendForTheWalletInUse() throws Exception
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().resume().get();
        for (int i = 0; i < 100 && home.viewModel.walletLiveData.getValue() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        scan(home, "ethereum:0x8888888888888888888888888888888888888888@1?value=3e16");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OWNER, ((Wallet) next.getParcelableExtra("wallet")).address);
        // The request's recipient and amount (0.03 ETH) are filled in.
        SendActivity send = Robolectric.buildActivity(SendActivity.class, next).setup().get();
        assertEquals("0x8888888888888888888888888888888888888888", ((android.widget.EditText) send.findViewById(R.id.input_address)).getText().toString());
        assertEquals("0.03", ((android.widget.EditText) send.findViewById(R.id.input_amount)).getText().toString());

        // A USDT request opens Send for the contract in the symbol and decimals (6) the wallet holds
        // for it, with the request's recipient and 5 USDT.
        String usdt = "0xdac17f958d2ee523a2206206994597c13d831ec7";
        ((AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent()).realmProvider.get().storeBalance(new Wallet(OWNER),
                new Token(new TokenInfo(usdt, "Tether USD", "USDT", 6, true, 1L), BigDecimal.ZERO, 0, "Ethereum", ContractType.ERC20),
                new BigDecimal(250000000), null);
        Thread.sleep(300);
        scan(home, "ethereum:" + usdt + "@1/transfer?address=0x3333333333333333333333333333333333333333&uint256=5000000");
        send = Robolectric.buildActivity(SendActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("USDT", send.symbol);
        assertEquals(usdt, send.tokenAddress);
        assertEquals("0x3333333333333333333333333333333333333333", ((android.widget.EditText) send.findViewById(R.id.input_address)).getText().toString());
        assertEquals("5", ((android.widget.EditText) send.findViewById(R.id.input_amount)).getText().toString());
    }

    /** A scanned web address is loaded in the browser page. */
    @Test
    public void aScannedWebAddressOpensInTheBrowser()
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        scan(home, "https://app.example.org");
        WebView web = home.findViewById(R.id.dapp_browser_webview);
        assertEquals("https://app.example.org", shadowOf(web).getLastLoadedUrl());
    }

    /** An attestation link whose zlib stream needs a preset dictionary is no attestation, and reading it ends. */
    @Test
    public void anAttestationNeedingADictionaryIsNoAttestation() throws Exception
    {
        Deflater deflater = new Deflater();
        deflater.setDictionary("attestation".getBytes(StandardCharsets.UTF_8));
        deflater.setInput("[\"0\",\"1\"]".getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] packed = new byte[64];
        packed = Arrays.copyOf(packed, deflater.deflate(packed));
        String link = "https://easscan.example/offchain/url/#attestation=" + URLEncoder.encode(Base64.getEncoder().encodeToString(packed), "UTF-8");
        FutureTask<EasAttestation> read = new FutureTask<>(() -> QrResultParser.easAttestation(link));
        Thread reader = new Thread(read);
        reader.setDaemon(true);
        reader.start();
        assertNull(read.get(10, TimeUnit.SECONDS));
    }

    /** A magic link another wallet signed opens its claim with the link, once the wallet is loaded. */
    @Test
    public void aMagicLinkOpensItsClaim() throws Exception
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().resume().get();
        String link = "https://magiclink.example/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAHDb2IAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAH5XAAAAAAAAAAAAAAAAAAAAANchAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAGt4twnDi0XqMGLJzovTg28CTUButAm9cRDWwocvNyCd3AQgUZ2YAkvXkerel7jEgiXxRJDyVJaq9wsuaOw538DHA";
        scan(home, link);
        // The claim opens after the scanner, once the link's issuer is checked in the background.
        Intent next = shadowOf(home).getNextStartedActivity();
        for (int i = 0; i < 100 && !ImportTokenActivity.class.getName().equals(next.getComponent().getClassName()); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(home).getNextStartedActivity();
            next = started != null ? started : next;
        }
        assertEquals(ImportTokenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("IMPORT_STRING"));
    }

    /** A scanned EAS attestation link is stored in the wallet and listed among its tokens. */
    @Test
    public void aScannedAttestationIsImportedAndListed() throws Exception
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        scan(home, "https://easscan.example/offchain/url/#attestation=eJylkluKXDEMRPdyvy9BlqzXZz9ub2LIhyXLCwgJZPnjdDYwMAKDwKpTJeyPA36gHOfR9oG%2Ft4agL7rfB2K%2FMD0p5cnjJfSEisaGj2LT93DB4MIQ7ZDpTssmChhF864Eq4bm6jpw8YwgZQfPLKwce5rtDdFlg2kJRC9pmc22aeMAnL1SKTj3hcWKplHEPXDqxjlBIREdJ9o7uZkunx35mrcLI%2Fg2AsBvL7yoP3TNBQL4f01DWpxcE0sHWXALH9xSerqp7PDRRGYH2chGZJ37oB0eeIVEvSHTUSIDXcBVymSgDQ%2FX2r7TPEITqlphW8azjd0Z8DTjKJ7jDXFju9briYT3DkRX1%2BkAQM%2Fergf1K8c1h%2FfjbOpK6ghwwlYe5%2B9ff%2BofAr5V%2BD057HdjFWEp7fvvgLSdkr4uP%2FY27ecnp3abZQ%3D%3D");
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(home.getString(R.string.attestation_imported), ShadowToast.getTextOfLatestToast());
        Token[] listed = (Token[]) home.viewModel.walletSession.loadWalletTokens(OWNER).blockingGet();
        Token attestation = listed[listed.length - 1];
        assertEquals(ContractType.ATTESTATION, attestation.getInterfaceSpec());
        assertEquals("0xa1207f3bba224e2c9c3c6d5af63d0eb1582ce587", attestation.getAddress().toLowerCase());
    }

    /** Asks home for the scanner, as its pages do, and hands the scanner's result back. */
    private static void scan(HomeActivity home, String contents)
    {
        home.getSupportFragmentManager().setFragmentResult(HomeActivity.RESULT_SCAN_QR, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
