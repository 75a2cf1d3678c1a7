/*
 * Redeems part of an ERC-1155 ticket range and checks the signed result end to end. A token and
 * the OWNER wallet are stored, the range with ids 3, 4 and 5 is passed as a TicketRangeParcel, the
 * quantity row is raised once, and redeem is pressed. The signature screen is then built from the
 * started Intent after the mnemonic has been stored for OWNER. The test recovers the signer from
 * the shown message and signature with web3j and checks it is OWNER. The sleep helper paces every
 * polling loop between looper idles.
 */
package com.taltalor.app.jobs.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.ERC1155Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.ui.RedeemAssetSelectActivity;
import com.taltalor.app.ui.RedeemSignatureDisplayActivity;
import com.taltalor.token.entity.TicketRange;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

import unnamed.AccountStore;
import unnamed.ActivityInjector;
import unnamed.AppComponent;
import unnamed.NetworkRegistry;
import unnamed.RealmProvider;
import unnamed.SignInstance;
import unnamed.TicketRangeParcel;
import unnamed.WalletRepository;

@RunWith(DeviceRunner.class)
public class RedeemAssetSelectActivityJobTest
{
    private static final String OWNER = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    /**
     * Stored as OWNER's secret just before the signature screen is built; the recovery check below
     * passes only if the key it gives signs as OWNER.
     */
    private static final String MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    private static final String CONTRACT = "0x2222222222222222222222222222222222222875";

    /**
     * The count picked on the quantity row (one, raised to two) selects that many of the
     * range's tickets, redeem opens the signature screen for the wallet that holds them, whose
     * key signs the selection; the signed transactions screen is handed what was signed.
     */
    @Test
    public void redeemsThePickedNumberOfTickets() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        App app = (App) RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) app.generatedComponent();
        RealmProvider realms = component.realmProvider.get();
        ERC1155Token token = new ERC1155Token(new TokenInfo(CONTRACT, "Show Tickets", "SHOW", 0, true, 1L),
                new HashMap<BigInteger, NFTAsset>(), 0, "Ethereum");
        token.setTokenWallet(OWNER);
        try (Realm realm = realms.realmForWallet(new Wallet(OWNER)))
        {
            realm.executeTransaction(r -> realms.saveToken(r, token));
        }
        component.walletTokenSync.get().setWalletAddress(OWNER);
        // Saves OWNER as a stored wallet as well as setting it on walletTokenSync; the WALLET
        // extra checked below must be OWNER.
        new WalletRepository(new AccountStore(app)).save(new Wallet(OWNER)).blockingGet();

        // Three ids, of which a picked count of two selects the first two, 3 and 4, as TOKEN_IDS
        // shows below.
        TicketRange range = new TicketRange(Arrays.asList(BigInteger.valueOf(3), BigInteger.valueOf(4),
                BigInteger.valueOf(5)), CONTRACT, false);
        Intent intent = new Intent(app, RedeemAssetSelectActivity.class)
                .putExtra("CHAIN_ID", 1L)
                .putExtra("ADDRESS", CONTRACT)
                .putExtra("ticket_range", new TicketRangeParcel(range));
        RedeemAssetSelectActivity screen = Robolectric.buildActivity(RedeemAssetSelectActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.listTickets);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // After layout, child 0 is the quantity row; one increment raises the count from its
        // starting one to two.
        View quantityRow = list.getChildAt(0);
        quantityRow.findViewById(R.id.button_increment).performClick();

        screen.findViewById(R.id.button_redeem).performClick();
        Intent next = null;
        // Polls up to 100 rounds, idling the looper before each check, and sleeps only while no
        // activity has been started yet.
        for (int i = 0; i < 100 && next == null; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
            if (next == null) sleep();
        }
        assertNotNull(next);
        assertEquals(RedeemSignatureDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OWNER, next.getStringExtra("WALLET"));
        assertEquals(Arrays.asList("3", "4"), next.getStringArrayListExtra("TOKEN_IDS"));

        // The signature screen signs the ids with the time window; the signed list gets it.
        new ActivityInjector(app).storeSecret(OWNER, MNEMONIC);
        RedeemSignatureDisplayActivity display = Robolectric.buildActivity(RedeemSignatureDisplayActivity.class, next).setup().get();
        TextView signature = display.findViewById(R.id.text_signature);
        // Waits up to 200 rounds for the signature text to be filled in, idling the looper each
        // round.
        for (int i = 0; i < 200 && signature.getText().length() == 0; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        String[] lines = signature.getText().toString().split("\n");
        assertTrue(lines[0], lines[0].startsWith("18,") && lines[0].endsWith("," + OWNER));
        byte[] rsv = Numeric.hexStringToByteArray(lines[1]);
        // The 65 signature bytes are split into r (bytes 0 to 31), s (bytes 32 to 63) and v (byte
        // 64), then passed to SignatureData as v, r, s.
        Sign.SignatureData data = new Sign.SignatureData(rsv[64], Arrays.copyOfRange(rsv, 0, 32), Arrays.copyOfRange(rsv, 32, 64));
        // Recovers the public key from the UTF-8 bytes of the message and the signature. Its
        // address, prefixed with "0x", must equal OWNER, so the signature must have been made with
        // OWNER's key.
        assertEquals(OWNER, "0x" + Keys.getAddress(Sign.signedMessageToKey(lines[0].getBytes(StandardCharsets.UTF_8), data)));
        display.findViewById(R.id.button_signed_transactions).performClick();
        ArrayList<SignInstance> signed = shadowOf(display).getNextStartedActivity().getParcelableArrayListExtra("TRANSFER_STATE");
        // The title counts the two tickets selected on the quantity row, and the details must be
        // the exact text the signature screen showed.
        assertEquals("Redeem 2 tickets", signed.get(0).title);
        assertEquals(signature.getText().toString(), signed.get(0).details);
    }

    /**
     * Sleeps 50 ms between polls. If interrupted, it sets the thread's interrupt flag again and
     * returns early instead of throwing.
     */
    private static void sleep()
    {
        try
        {
            Thread.sleep(50);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
