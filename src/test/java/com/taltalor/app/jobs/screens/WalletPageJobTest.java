package com.taltalor.app.jobs.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        String owner = "0x9858effd232b4033e47d90003d41ec34ecaeda94";
        Wallet wallet = new Wallet(owner);
        wallet.name = "Savings";
        new WalletRepository(new AccountStore(RuntimeEnvironment.getApplication())).save(wallet).blockingGet();
        // The wallet holds 1.5 ETH, priced at 3,400 in the stored tickers.
        RealmProvider realms = new RealmProvider();
        try (Realm realm = realms.realmForName(owner))
        {
            realm.executeTransaction(r -> {
                RealmToken row = r.createObject(RealmToken.class, RealmProvider.databaseKey(1L, owner));
                row.setName("Ethereum");
                row.setSymbol("ETH");
                row.setDecimals(18);
                row.setChainId(1L);
                row.setEnabled(true);
                row.setInterfaceSpec(ContractType.ETHEREUM.ordinal());
                row.setBalance("1500000000000000000");
            });
        }
        try (Realm realm = realms.openRealm("tickers_db"))
        {
            realm.executeTransaction(r -> RealmProvider.writeTicker(r, new TokenTicker("3400", "0", "USD", null, System.currentTimeMillis()), 1L, "eth"));
        }

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        HomeActivity home = controller.get();
        WalletFragment page = shownPage(home);
        assertEquals("Savings", page.largeTitleView.titleView.getText().toString());
        assertEquals("$5,100.00", page.largeTitleView.subtitleView.getText().toString());
        // Recreated (as after a currency or language change), the page shown still names the wallet.
        home = controller.recreate().get();
        page = shownPage(home);
        assertEquals("Savings", page.largeTitleView.titleView.getText().toString());

        click(page.getView(), R.id.quick_receive);
        assertEquals(MyAddressActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(page.getView(), R.id.quick_swap);
        assertEquals(SwapHubActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(page.getView(), R.id.wallet_menu);
        click(page.constants.popupWindow.getContentView(), R.id.wallet_menu_tokens);
        assertEquals(TokenManagementActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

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

    private static void click(View root, int id)
    {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
