/*
 * Launches the API link screen the way another app would: a browsable VIEW intent carrying a JSON
 * request and a return link, with an HD wallet and its secret stored first. open prepares the
 * wallet and starts the screen that the link resolves to. answer taps a sheet button and reads the
 * result query parameter from the return link the screen starts. The tests cover connect, a
 * personal-message signature checked by recovering its signer, and an unparseable request.
 */
package com.taltalor.app.jobs.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.ApiV1Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.AccountStore;
import unnamed.AppComponent;
import unnamed.NetworkRegistry;
import unnamed.WalletRepository;

@RunWith(DeviceRunner.class)
public class ApiV1ActivityJobTest
{
    private static final String ADDRESS = "0x9858effd232b4033e47d90003d41ec34ecaeda94";

    /** Another app opens the link with the wallet imported; the manifest's filter picks the screen. */
    private static ApiV1Activity open(String json) throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Context app = RuntimeEnvironment.getApplication();
        ((AppComponent) ((App) app).generatedComponent()).activityInjector.get().storeSecret(ADDRESS,
                "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about");
        Wallet wallet = new Wallet(ADDRESS);
        wallet.type = WalletType.HDKEY;
        new WalletRepository(new AccountStore(app)).save(wallet).blockingGet();
        // The request JSON is URI-encoded into the request parameter; the redirect parameter names
        // the link the result is sent back to.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("evmusdt://apiv1?request=" + Uri.encode(json)
                + "&redirect=poolfinder://wallet")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The class comes from the package manager's resolution of the link, so if no filter
        // matches, resolveActivity returns null and this line throws.
        link.setClassName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ApiV1Activity screen = Robolectric.buildActivity(ApiV1Activity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Taps a button of the request's sheet: the screen closes and opens the return link with the result. */
    private static String answer(ApiV1Activity screen, int button)
    {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        Uri back = shadowOf(screen).getNextStartedActivity().getData();
        // Clearing the query leaves only the redirect target, so this checks that the result goes
        // back to the given link whatever parameters were added.
        assertEquals("poolfinder://wallet", back.buildUpon().clearQuery().build().toString());
        return back.getQueryParameter("result");
    }

    @Test
    public void connectSendsTheWalletAddress() throws Exception
    {
        assertEquals(ADDRESS, answer(open("{\"request\":\"connect\",\"name\":\"Pool Finder\"}"), R.id.primary_button));
    }

    @Test
    public void signSendsASignatureOfTheWalletKey() throws Exception
    {
        String signature = answer(open("{\"request\":\"signpersonalmessage\",\"message\":\"Log in\"}"), R.id.primary_button);
        // The test reads the hex result as 65 bytes: r in bytes 0 to 31, s in 32 to 63 and a
        // recovery id of 0 or 1 in byte 64, which plus 27 gives the v value web3j expects.
        byte[] bytes = Numeric.hexStringToByteArray(signature);
        Sign.SignatureData data = new Sign.SignatureData((byte) (bytes[64] + 27), Arrays.copyOf(bytes, 32),
                Arrays.copyOfRange(bytes, 32, 64));
        // web3j applies the Ethereum personal-message prefix and recovers the public key;
        // Keys.getAddress returns the address without 0x, hence the prefix before comparing.
        assertEquals(ADDRESS, Numeric.prependHexPrefix(Keys.getAddress(
                Sign.signedPrefixedMessageToKey("Log in".getBytes(StandardCharsets.UTF_8), data))));
    }

    /** A request the sheet does not know, as unreadable text reads, gets the refusal from its one button. */
    @Test
    public void anUnknownRequestIsRefused() throws Exception
    {
        // Only the primary button is tapped, and its result is expected to equal the REJECTED
        // constant.
        assertEquals(ApiV1Activity.REJECTED, answer(open("not json"), R.id.primary_button));
    }
}
