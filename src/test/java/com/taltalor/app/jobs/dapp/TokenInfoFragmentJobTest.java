/*
 * Saves a token into a wallet's realm, opens its detail activity, and inspects the info fragment
 * that activity hosts. openStoredToken writes the token through the injected realm provider, makes
 * the wallet current in the token sync, and only then builds the activity from chain id and
 * address extras. The test checks the header and contract address, then waits for the market data
 * to fail to load, after which every row of the info section is hidden while the contract address
 * stays visible.
 */
package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenFactory;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.ui.TokenDetailActivity;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.NetworkRegistry;
import unnamed.RealmProvider;
import unnamed.TokenInfoFragment;

@RunWith(DeviceRunner.class)
public class TokenInfoFragmentJobTest
{
    private static final String WALLET = "0x3333333333333333333333333333333333333333";
    private static final String CONTRACT = "0xa0b86991c6218b36c1d19d4a2e9eb0ce3606eb48";

    /**
     * Depth-first search from view: a TextView matches when its text contains the given text
     * anywhere, and a ViewGroup is searched child by child, stopping at the first match; other
     * views never match.
     */
    private static boolean showsText(View view, String text)
    {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Stores the wallet's ERC-20 token as Home's sync does, makes the wallet the one in use, and
     * opens the token's detail screen with the extras Home's token row gives it.
     */
    public static TokenDetailActivity openStoredToken(String wallet, TokenInfo info)
    {
        // Reaches the realm provider and the wallet token sync through the app's generated
        // component.
        App app = (App) RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) app.generatedComponent();
        RealmProvider realms = component.realmProvider.get();
        // The factory builds the token as ERC-20, and it is tied to the wallet before it is saved.
        Token stored = new TokenFactory().createToken(info, ContractType.ERC20, "Ethereum");
        stored.setTokenWallet(wallet);
        // The realm is opened by wallet name and closed by try-with-resources; executeTransaction
        // commits the save before the activity is built.
        try (Realm realm = realms.realmForName(wallet))
        {
            realm.executeTransaction(r -> realms.saveToken(r, stored));
        }
        // The wallet is made current after the token is saved and before the activity starts.
        component.walletTokenSync.get().setWalletAddress(wallet);
        // The extras name the token by chain id and address, both taken from the same TokenInfo
        // that was stored.
        Intent open = new Intent(app, TokenDetailActivity.class).putExtra("CHAIN_ID", info.chainId).putExtra("ADDRESS", info.address);
        return Robolectric.buildActivity(TokenDetailActivity.class, open).setup().get();
    }

    @Test
    public void theInfoTabShowsTheTokenAndHidesMarketFiguresItCannotLoad() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        // Chain 1 matches the only chain in the configuration applied on the line before.
        TokenDetailActivity host = openStoredToken(WALLET, new TokenInfo(CONTRACT, "Test Dollar", "TUSD", 6, true, 1L));
        shadowOf(Looper.getMainLooper()).idle();
        TokenInfoFragment fragment = (TokenInfoFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        assertNotNull(fragment.token);
        assertEquals("TUSD", fragment.token.tokenInfo.symbol);
        // The contract address is found anywhere in that view's text tree, so surrounding labels
        // or formatting do not matter.
        assertTrue(showsText(fragment.contractAddressView, CONTRACT));
        assertEquals(1, ((LinearLayout) fragment.getView().findViewById(R.id.layout_token_header)).getChildCount());
        LinearLayout info = fragment.getView().findViewById(R.id.layout_token_info);
        // Before the market load ends, the info section has ten child rows and the performance
        // heading shows its title.
        assertEquals(10, info.getChildCount());
        assertTrue(showsText(fragment.performanceCategory, host.getString(R.string.performance)));

        // No market server answers here, so the performance and stats sections are taken away.
        for (int i = 0; i < 160 && fragment.performanceCategory.getVisibility() == View.VISIBLE; i++)
        {
            // Polls up to 160 times at 50 ms, about 8 seconds, until the performance heading is
            // hidden, draining the main looper so the failure handling can run.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < info.getChildCount(); i++)
        {
            // Each of the ten rows is GONE, not merely invisible, so none of them takes space.
            assertEquals(View.GONE, info.getChildAt(i).getVisibility());
        }
        assertEquals(View.VISIBLE, fragment.contractAddressView.getVisibility());
    }
}
