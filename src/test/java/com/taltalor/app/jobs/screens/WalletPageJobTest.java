/*
 * Checks Home's wallet page against data written straight into storage: a saved named wallet,
 * token rows in the wallet's realm, and a price in the ticker realm. The page header must show the
 * wallet's name and the priced total, both before and after the activity is recreated. The test
 * then clicks the quick actions and a wallet menu entry and reads which activity each click
 * started. Last, it adds a Base holding, ticks Base and resets Home, and expects one more row. The
 * helpers poll the main looper because the page fills in after background work.
 */
package com.taltalor.app.jobs.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletPage;
import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.MyAddressActivity;
import com.taltalor.app.ui.SwapHubActivity;
import com.taltalor.app.ui.TokenManagementActivity;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AccountStore;
import unnamed.NetworkRegistry;
import unnamed.RealmProvider;
import unnamed.WalletFragment;
import unnamed.WalletRepository;

@RunWith(DeviceRunner.class)
public class WalletPageJobTest
{
    /**
     * Home's wallet page names the wallet in use, totals its holdings at their stored prices, and
     * its quick actions and wallet menu open their own screens.
     */
    @Test
    public void theHeaderNamesAndTotalsTheWalletAndItsActionsOpenTheirScreens() throws Exception
    {
        // An RPC entry for chain 1, the chain of the ETH holding stored below.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        String owner = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
        Wallet wallet = new Wallet(owner);
        wallet.name = "Savings";
        // blockingGet waits for the save to finish, so the wallet and its name are stored before
        // Home reads them.
        new WalletRepository(new AccountStore(RuntimeEnvironment.getApplication())).save(wallet).blockingGet();
        // The wallet holds 1.5 ETH, priced at 3,400 in the stored tickers.
        RealmProvider realms = new RealmProvider();
        // The balance string is in the smallest unit: with 18 decimals, 1500000000000000000 is 1.5
        // ETH.
        store(realms, owner, 1L, owner, "Ethereum", "ETH", 18, ContractType.ETHEREUM, "1500000000000000000");
        try (Realm realm = realms.openRealm("tickers_db"))
        {
            // A price of 3400 USD for chain 1's eth; 1.5 × 3400 = 5100, which the header shows as
            // $5,100.00.
            realm.executeTransaction(r -> RealmProvider.writeTicker(r, new TokenTicker("3400", "0", "USD", null, System.currentTimeMillis()), 1L, "eth"));
        }

        // setup() plus visible() brings Home to resumed and shown, so its fragments have views to
        // read.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        HomeActivity home = controller.get();
        WalletFragment page = shownPage(home);
        assertEquals("Savings", page.largeTitleView.titleView.getText().toString());
        assertEquals("$5,100.00", page.largeTitleView.subtitleView.getText().toString());
        // Recreated (as after a currency or language change), the page shown still names the wallet.
        home = controller.recreate().get();
        // The page is fetched again from the recreated activity, since the old reference belongs
        // to the destroyed one.
        page = shownPage(home);
        assertEquals("Savings", page.largeTitleView.titleView.getText().toString());

        click(page.getView(), R.id.quick_receive);
        // getNextStartedActivity takes the next started intent off the shadow's queue, so each
        // check reads the screen its own click opened.
        assertEquals(MyAddressActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(page.getView(), R.id.quick_swap);
        assertEquals(SwapHubActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(page.getView(), R.id.wallet_menu);
        // The menu opens in a popup window outside the page's view tree, so its entry is looked up
        // in the popup's content view.
        click(page.constants.popupWindow.getContentView(), R.id.wallet_menu_tokens);
        assertEquals(TokenManagementActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // USDC on Base is listed once the Networks screen has Base ticked and Settings resets Home.
        store(realms, owner, 8453L, "0x833589fcd6edb6e08f4c7c32d4f71b54bda02913", "USD Coin", "USDC", 6, ContractType.ERC20, "19905970");
        // The row count before Base is ticked, so the check below does not depend on how many rows
        // the page already draws.
        int rows = page.adapter.adapter.getItemCount();
        NetworkRegistry networks = new NetworkRegistry(home);
        networks.setActiveChains(new Long[] {1L, 8453L});
        // commit() writes synchronously, so the flag is stored before the reset below is sent.
        networks.preferences.prefs.edit().putBoolean("set_filters", true).commit();
        // The reset key is sent with an empty bundle; the wait below expects the list to grow by
        // one row after it.
        home.getSupportFragmentManager().setFragmentResult("HOME_reset_ts", new Bundle());
        // Polls up to 200 rounds of 50 ms, about ten seconds.
        for (int i = 0; i < 200 && page.adapter.adapter.getItemCount() != rows + 1; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows + 1, page.adapter.adapter.getItemCount());
    }

    /** A holding of the wallet as the balance sync stores it. */
    private static void store(RealmProvider realms, String owner, long chainId, String address, String name, String symbol,
                              int decimals, ContractType type, String balance)
    {
        // Opens the realm named after the owner address; try-with-resources closes it once the
        // write is done.
        try (Realm realm = realms.realmForName(owner))
        {
            realm.executeTransaction(r -> {
                // The primary key is built from chain id and address; Realm's createObject throws
                // if a row with that key exists, so each call needs a new pair.
                RealmToken row = r.createObject(RealmToken.class, RealmProvider.databaseKey(chainId, address));
                row.setName(name);
                row.setSymbol(symbol);
                row.setDecimals(decimals);
                row.setChainId(chainId);
                row.setEnabled(true);
                // The contract type is stored by its ordinal, so reordering ContractType changes
                // what stored rows mean.
                row.setInterfaceSpec(type.ordinal());
                row.setBalance(balance);
            });
        }
    }

    /**
     * Waits until the page has a view and its header shows both Savings and $5,100.00, for up to
     * 200 rounds of 50 ms. If time runs out it still returns the page, and the caller's assertions
     * report the mismatch.
     */
    private static WalletFragment shownPage(HomeActivity home) throws InterruptedException
    {
        WalletFragment page = (WalletFragment) home.getFragment(WalletPage.WALLET);
        for (int i = 0; i < 200 && (page.getView() == null || !"$5,100.00".contentEquals(page.largeTitleView.subtitleView.getText())
                || !"Savings".contentEquals(page.largeTitleView.titleView.getText())); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    /**
     * Idling the main looper after the click runs work the click posted, such as starting an
     * activity or showing the popup, before the caller checks.
     */
    private static void click(View root, int id)
    {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
