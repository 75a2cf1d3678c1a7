/*
 * Covers the script side of tokens: the lookup record kept by the asset definition service, a
 * script function turned into a transaction, the ticket transfer screen's recipient check, and
 * verification of a script signed with a self-issued certificate. storeTickets and tickets share
 * the setup: the first saves an ERC-721 ticket token for OWNER and makes that wallet current, the
 * second builds the extras that open a screen on ticket 103. The function test also writes a
 * script file into the app's files directory named after the contract, and the payload it checks
 * takes the venue from that script.
 */
package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;
import android.widget.EditText;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.ui.FunctionActivity;
import com.taltalor.app.ui.TransferTicketDetailActivity;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.token.entity.XMLDsigDescriptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.web3j.utils.Numeric;

import unnamed.ActionClickListener;
import unnamed.AppComponent;
import unnamed.NetworkRegistry;
import unnamed.RealmProvider;
import unnamed.TokenScriptTask;
import unnamed.TokenScriptVerifier;

@RunWith(DeviceRunner.class)
public class TokenScriptTaskJobTest
{
    @Test
    public void aScriptLookupThatFindsNothingIsNotRepeatedWithinTheHour() throws Exception
    {
        // The service comes from the app's generated component, so its scriptCheckTimes map is the
        // one the token lookup writes to.
        App app = (App) RuntimeEnvironment.getApplication();
        AssetDefinitionService service = ((AppComponent) app.generatedComponent()).assetDefinitionService.get();
        String address = "0x6666666666666666666666666666666666666666";

        // A token screen loading the token asks the script store first; with no local script and
        // no store answering, the token has no definition, but the lookup is recorded.
        Token token = new Token(new TokenInfo(address, "Ticket", "TKT", 0, true, 1L), BigDecimal.ZERO, 0L, "Ethereum",
                ContractType.ERC20);
        // fetchTokenData hands back the same token it was given, and with nothing found
        // getDefinition is null.
        assertEquals(token, service.fetchTokenData(token).blockingGet());
        assertNull(service.getDefinition(token));
        // The lookup leaves a check time keyed by the contract address; that entry is what the
        // task below finds.
        Long checkedAt = service.scriptCheckTimes.get(address);
        assertNotNull(checkedAt);

        // The pause lets the clock move on, so a second lookup that recorded a fresh time would
        // change the stored value and fail the last assert.
        Thread.sleep(20);
        File script = (File) new TokenScriptTask(service, address, 1L).call();
        // The task returns a File with an empty path when it skips the lookup, and the recorded
        // check time is left as it was.
        assertEquals("", script.getPath());
        assertEquals(checkedAt, service.scriptCheckTimes.get(address));
    }

    /**
     * The ticket owner: its address is the first address word of the function payload and the
     * wallet every ticket screen opens with.
     */
    private static final String OWNER = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    private static final String TICKETS = "0x7e5700000000000000000000000000000000c721";
    private static final String VENUE = "0xb0c5000000000000000000000000000000000001";

    /**
     * A ticket token's script names a function; the function screen builds its transaction
     * for the ticket id and the wallet from the script (safeTransferFrom to the venue named there).
     */
    @Test
    public void aScriptFunctionIsSentAsTheTokensTransaction() throws Exception
    {
        App app = (App) RuntimeEnvironment.getApplication();
        storeTickets(app);
        // The script is written as the contract address plus .tsml in the files directory; its
        // Return card calls safeTransferFrom on contract T with ownerAddress, the fixed VENUE
        // address and tokenId, in that order.
        Files.write(new File(app.getFilesDir(), TICKETS + ".tsml").toPath(), ("<ts:token xmlns:ts=\"http://tokenscript.org/2024/01/tokenscript\""
                + " xmlns:ethereum=\"urn:ethereum:constantinople\"><ts:contract name=\"T\"><ts:address network=\"1\">" + TICKETS
                + "</ts:address></ts:contract><ts:card type=\"action\" name=\"Return\"><ts:transaction>"
                + "<ethereum:transaction function=\"safeTransferFrom\" contract=\"T\"><ts:data><ts:address ref=\"ownerAddress\"/>"
                + "<ts:address>" + VENUE + "</ts:address><ts:uint256 ref=\"tokenId\"/></ts:data></ethereum:transaction>"
                + "</ts:transaction></ts:card></ts:token>").getBytes(StandardCharsets.UTF_8));

        // FUNCTION names the card to run and matches the card's name attribute, Return.
        FunctionActivity screen = Robolectric.buildActivity(FunctionActivity.class, tickets(app, FunctionActivity.class)
                .putExtra("FUNCTION", "Return")).setup().get();
        android.view.View confirm = screen.findViewById(R.id.primary_button);
        assertTrue(confirm.isEnabled());
        // The confirm button's click listener carries a Pair whose second value is the built
        // transaction, so the payload is read without clicking.
        Web3Transaction sent = (Web3Transaction) ((Pair) ((ActionClickListener) shadowOf(confirm).getOnClickListener()).payload).second;
        assertEquals(TICKETS, sent.contract.toString());
        // The payload is the four-byte selector 0x42842e0e followed by three 32-byte words in the
        // script's order; the token id word comes from TID "103", and 103 is 0x67 in hex (6 × 16 +
        // 7).
        assertEquals("0x42842e0e" + word(OWNER) + word(VENUE) + word("0x67"), sent.payload);
    }

    /** A ticket goes only to an address: an empty recipient is refused, a valid one is confirmed. */
    @Test
    public void aTicketTransferNeedsARecipient() throws Exception
    {
        App app = (App) RuntimeEnvironment.getApplication();
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://127.0.0.1:9/\"}]}]}");
        storeTickets(app);
        TransferTicketDetailActivity screen = Robolectric.buildActivity(TransferTicketDetailActivity.class,
                tickets(app, TransferTicketDetailActivity.class)).setup().get();
        EditText recipient = screen.findViewById(R.id.transfer_recipient);
        // Pressing transfer with the field empty sets an error on it and creates no action dialog.
        screen.findViewById(R.id.button_transfer).performClick();
        assertNotNull(recipient.getError());
        assertNull(screen.actionDialog);

        // A well-formed 40-hex-digit address clears the error, and the confirmation dialog is then
        // shown.
        recipient.setText("0x3333333333333333333333333333333333333333");
        screen.findViewById(R.id.button_transfer).performClick();
        assertNull(recipient.getError());
        assertTrue(screen.actionDialog.isShowing());
    }

    /** The tickets' script signed with a certificate its signer made for itself, which no authority issued. */
    private static final String SELF_SIGNED =
            "<ts:token xmlns:ts=\"http://tokenscript.org/2024/01/tokenscript\" name=\"TestTickets\">"
            + "<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\"><SignedInfo>"
            + "<CanonicalizationMethod Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/>"
            + "<SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256\"/><Reference URI=\"\">"
            + "<Transforms><Transform Algorithm=\"http://www.w3.org/2000/09/xmldsig#enveloped-signature\"/>"
            + "</Transforms><DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmlenc#sha256\"/>"
            + "<DigestValue>YuKOWZskmyWaudDM/QpylyRXfIx3JbIv2FGWGiyn9iA=</DigestValue></Reference></SignedInfo>"
            + "<SignatureValue>V6y0tMieqlS8T00RbPHkZH4dXUcTXvfDl7Yd0JzooeDEtaYczrNi6d+TGrJ8WEeL11SvNuFicVq4w/FlN803"
            + "Fg==</SignatureValue><KeyInfo><X509Data>"
            + "<X509Certificate>MIIBRjCB7qADAgECAgkAy5cZ8XCRfXIwCgYIKoZIzj0EAwIwFzEVMBMGA1UEAxMMVGVzdCBUaWNrZXRzMCA"
            + "XDTI2MTIxNzIxMjA1NloYDzIxMjYxMTIzMjEyMDU2WjAXMRUwEwYDVQQDEwxUZXN0IFRpY2tldHMwWTATBgcqhkjOPQIBBggqhkj"
            + "OPQMBBwNCAAQxJIxLrDd56F+aalcbtTGYyOzLG4R/a1WXIJh0cj7xoHOX15x7J0LZGXMOHJo0kmCJCJSpuLD5tSWZAlelYq1joyE"
            + "wHzAdBgNVHQ4EFgQU6lFvTcflfw0XEgOY4eCylXjy9FYwCgYIKoZIzj0EAwIDRwAwRAIgNhFCZGYSqPu/dJafOO0UjXgtWUjWHIP"
            + "fz778qZnti34CIGTdKzDMamfEpAth5LFcDtII9VhV9JnZa1l8EspZjQRx</X509Certificate></X509Data></KeyInfo>"
            + "</Signature></ts:token>";

    /** Such a signature holds and names its signer, but it does not pass: nobody vouches for the key. */
    @Test
    public void aSelfMadeCertificateDoesNotPass()
    {
        // The arguments are the script stream, chain 1, the tickets contract and an empty string;
        // the descriptor still names the signer in keyName even though the overall result is fail.
        XMLDsigDescriptor descriptor = new TokenScriptVerifier().verify(
                new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.UTF_8)), 1L, TICKETS, "");
        assertEquals("Test Tickets", descriptor.keyName);
        assertEquals("fail", descriptor.result);
    }

    static void storeTickets(App app)
    {
        // Uses the same component lookup as openStoredToken, but saves an ERC-721 token and opens
        // the realm through realmForWallet.
        AppComponent component = (AppComponent) app.generatedComponent();
        RealmProvider realms = component.realmProvider.get();
        Token token = new Token(new TokenInfo(TICKETS, "Test Tickets", "TTIX", 0, true, 1L), BigDecimal.valueOf(3), 0L,
                "Ethereum", ContractType.ERC721);
        // The token is tied to OWNER before it is saved, and the wallet is made current after the
        // save, the same order openStoredToken uses.
        token.setTokenWallet(OWNER);
        // try-with-resources closes the realm, and the transaction commits the token before any
        // screen is built.
        try (Realm realm = realms.realmForWallet(new Wallet(OWNER)))
        {
            realm.executeTransaction(r -> realms.saveToken(r, token));
        }
        component.walletTokenSync.get().setWalletAddress(OWNER);
    }

    /** The extras a ticket range's function screens are opened with, for ticket #103. */
    private static Intent tickets(App app, Class<?> screen)
    {
        // TID is passed as the string "103"; the function test expects it back as the token id
        // word for 0x67.
        return new Intent(app, screen).putExtra("wallet", new Wallet(OWNER)).putExtra("CHAIN_ID", 1L)
                .putExtra("ADDRESS", TICKETS).putExtra("TID", "103");
    }

    private static String word(String hex)
    {
        // Turns a hex string into one ABI word: it is parsed as a number and written as 64 hex
        // digits without 0x, zero-padded on the left, so "0x67" becomes 62 zeros followed by 67.
        return Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(hex), 64);
    }
}
