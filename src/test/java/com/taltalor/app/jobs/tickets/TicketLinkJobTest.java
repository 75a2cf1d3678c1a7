/*
 * Checks ticket magic links end to end: a view model signs with a stored wallet secret, and
 * ParseMagicLink reads the link back to get the ids, the expiry and the signer. The first test
 * calls generateUniversalLink on a hand-built TokenScriptViewModel. The second seeds the wallet's
 * Realm with three ticket assets, opens the sell screen for one tapped ticket and drives its
 * quantity input and sell button. Both tests wait for the link by polling the view model's
 * pendingC LiveData while draining the main looper, because the link arrives there later rather
 * than being returned.
 */
package com.taltalor.app.jobs.tickets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.CryptoFunctions;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.entity.RealmNFTAsset;
import com.taltalor.app.ui.SellDetailActivity;
import com.taltalor.token.entity.MagicLinkData;
import com.taltalor.token.tools.ParseMagicLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;

import unnamed.ActivityInjector;
import unnamed.AppComponent;
import unnamed.NetworkRegistry;
import unnamed.OrderRepository;
import unnamed.RealmProvider;
import unnamed.TokenScriptViewModel;
import unnamed.WalletConfig;

@RunWith(DeviceRunner.class)
public class TicketLinkJobTest
{
    private static final String WALLET = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
    private static final String TICKETS = "0x7e5700000000000000000000000000000000c721";

    /** The wallet signs a ticket's order; the link carries the ticket and the expiry, and its issuer is the wallet. */
    @Test
    public void theLinkIsSignedByTheWallet() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://127.0.0.1:9/\"}]}]}");
        Context app = RuntimeEnvironment.getApplication();
        // The secret is stored under WALLET. The last assertion recovers the issuer from the
        // link's signature, so the test passes only if this secret belongs to that address.
        new ActivityInjector(app).storeSecret(WALLET, "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about");
        // Only the order repository is supplied and every other constructor slot is null, so link
        // generation must not need them.
        TokenScriptViewModel viewModel = new TokenScriptViewModel(null, null, new OrderRepository(new WalletConfig(app)), null, null, null);
        viewModel.wallet = new Wallet(WALLET);
        viewModel.token = new Token(new TokenInfo("0x7e5700000000000000000000000000000000c721", "Test Tickets", "TTIX", 0, true, 1),
                BigDecimal.ONE, 0, "Ethereum", ContractType.ERC721_TICKET);
        // Asks for a link selling ticket 102 with a fixed expiry. Both values must come back
        // unchanged from the parsed link below.
        viewModel.generateUniversalLink(app, Collections.singletonList(BigInteger.valueOf(102)), 1896112800L);
        for (int i = 0; i < 200 && viewModel.pendingC.getValue() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ParseMagicLink parser = new ParseMagicLink(new CryptoFunctions(), null);
        MagicLinkData data = parser.parseUniversalLink((String) viewModel.pendingC.getValue());
        assertEquals(Collections.singletonList(BigInteger.valueOf(102)), data.tokenIds);
        assertEquals(1896112800L, data.expiry);
        assertEquals(WALLET, parser.getOwnerKey(data));
    }

    /**
     * Sell from a ticket's functions sells the tapped tickets (TID): one of #103 is its link's
     * only id, and more than the tapped range holds is refused.
     */
    @Test
    public void aSaleLinkSellsTheTappedTickets() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://127.0.0.1:9/\"}]}]}");
        App app = (App) RuntimeEnvironment.getApplication();
        new ActivityInjector(app).storeSecret(WALLET, "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about");
        AppComponent component = (AppComponent) app.generatedComponent();
        RealmProvider realms = component.realmProvider.get();
        Token token = new Token(new TokenInfo(TICKETS, "Test Tickets", "TTIX", 0, true, 1), BigDecimal.valueOf(3), 0,
                "Ethereum", ContractType.ERC721);
        try (Realm realm = realms.realmForWallet(new Wallet(WALLET)))
        {
            realm.executeTransaction(r -> {
                realms.saveToken(r, token);
                // Creates three assets, ids 101 to 103, each keyed as the token's database key
                // plus a dash plus the id, with balance 1. The token's own balance is 3 to match.
                for (int id = 101; id <= 103; id++) r.createObject(RealmNFTAsset.class, token.getDatabaseKey() + "-" + id).setBalance("1");
            });
        }
        component.walletTokenSync.get().setWalletAddress(WALLET);
        // TID 103 is the tapped ticket, so the screen may sell only that one ticket even though
        // the wallet holds three.
        SellDetailActivity sell = Robolectric.buildActivity(SellDetailActivity.class, new Intent(app, SellDetailActivity.class)
                .putExtra("wallet", new Wallet(WALLET)).putExtra("CHAIN_ID", 1L).putExtra("ADDRESS", TICKETS).putExtra("TID", "103")).setup().get();
        // Two is more than the single tapped ticket holds, so the click is refused on the input
        // with the insufficient-funds error.
        sell.quantityInput.setText("2");
        sell.findViewById(R.id.button_sell).performClick();
        assertEquals(sell.getString(R.string.error_insufficient_funds), sell.quantityInput.getError());

        // One ticket fits, so this click goes on to signing, and the loop waits up to about 10
        // seconds for pendingC.
        sell.quantityInput.setText("1");
        sell.findViewById(R.id.button_sell).performClick();
        for (int i = 0; i < 200 && sell.viewModel.pendingC.getValue() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MagicLinkData data = new ParseMagicLink(new CryptoFunctions(), null).parseUniversalLink((String) sell.viewModel.pendingC.getValue());
        // The link carries only 103, not 101 or 102, although the wallet holds those as well.
        assertEquals(Collections.singletonList(BigInteger.valueOf(103)), data.tokenIds);
    }
}
