/*
 * Stores two USDT rows for one wallet the way the token sync does: a zero balance on chain 1 and
 * 12.5 USDT on chain 137. It then opens UsdtAssetActivity with that wallet. The screen must pick
 * the chain 137 holding and show its balance and network name. Its send button must start
 * SendActivity with that token's chain, contract, symbol and decimals. A second launch without the
 * wallet extra must finish at once.
 */
package com.taltalor.app.jobs.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.ui.SendActivity;
import com.taltalor.app.ui.UsdtAssetActivity;

import java.math.BigDecimal;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.RealmProvider;
import unnamed.TokenSaveTransaction;

/**
 * The USDT screen shows the first USDT holding with a balance (in the registry's chain
 * order), on its network, and its send action opens the send screen for that token; without a
 * wallet it closes.
 */
@RunWith(DeviceRunner.class)
public class UsdtAssetActivityJobTest
{
    /**
     * Wallet address the tokens are stored under and the sync is pointed at.
     */
    private static final String OWNER = "0x5aaeb6053f3e94c9b9a09f33669435e7ef1beaed";
    /**
     * Contract addresses are mixed case, which is why the send check compares them ignoring case.
     */
    private static final String USDT_ETHEREUM = "0xdAC17F958D2ee523a2206206994597C13D831ec7";
    private static final String USDT_POLYGON = "0xc2132D05D31c914a87C6611C10748AEb04B58e8F";

    /** Stores a token row and its balance as the token sync does. */
    private static void storeToken(RealmProvider store, Wallet wallet, TokenInfo info, String rawBalance)
    {
        // Opens this wallet's Realm; the try block closes it after the write.
        try (Realm realm = store.realmForWallet(wallet))
        {
            realm.executeTransaction(new TokenSaveTransaction(store, info, ContractType.ERC20, wallet, 12));
        }
        // Zero-balance token used only to identify the row for storeBalance; the real balance is
        // passed separately.
        Token token = new Token(info, BigDecimal.ZERO, 0L, "", ContractType.ERC20);
        // rawBalance is in the token's smallest units, so with 6 decimals "12500000" means 12.5.
        store.storeBalance(wallet, token, new BigDecimal(rawBalance), null);
    }

    @Test
    public void showsTheHeldUsdtAndSendsIt()
    {
        App app = (App) RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) app.generatedComponent();
        Wallet wallet = new Wallet(OWNER);
        RealmProvider store = component.realmProvider.get();
        // Ethereum comes first in the registry but holds nothing; Polygon holds 12.5 USDT.
        storeToken(store, wallet, new TokenInfo(USDT_ETHEREUM, "Tether USD", "USDT", 6, true, 1L), "0");
        // 12500000 / 10^6 = 12.5, expected as "12.5 USDT".
        storeToken(store, wallet, new TokenInfo(USDT_POLYGON, "Tether USD", "USDT", 6, true, 137L), "12500000");
        // The token sync gets the same address as the wallet extra before the screen opens.
        component.walletTokenSync.get().setWalletAddress(OWNER);

        Intent intent = new Intent(app, UsdtAssetActivity.class);
        intent.putExtra("wallet", wallet);
        UsdtAssetActivity activity = Robolectric.buildActivity(UsdtAssetActivity.class, intent).setup().get();

        // Still open, so the wallet extra was accepted.
        assertFalse(activity.isFinishing());
        assertEquals("12.5 USDT", ((TextView) activity.findViewById(R.id.usdt_asset_balance)).getText().toString());
        assertEquals("Polygon", ((TextView) activity.findViewById(R.id.usdt_asset_network)).getText().toString());

        activity.findViewById(R.id.usdt_action_send).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendActivity.class.getName(), send.getComponent().getClassName());
        // 137 shows the zero-balance chain 1 row was skipped although it comes first in the
        // registry.
        assertEquals(137L, send.getLongExtra("NET_ID", 0L));
        // Compared ignoring case, so the check does not depend on the case in which the address is
        // passed on.
        assertTrue(USDT_POLYGON.equalsIgnoreCase(send.getStringExtra("ADDRESS")));
        assertEquals("USDT", send.getStringExtra("SYMBOL"));
        // Decimals 6 as given in the stored TokenInfo.
        assertEquals(6, send.getIntExtra("DECIMALS", 0));

        // Opened without a wallet the screen closes.
        UsdtAssetActivity noWallet = Robolectric.buildActivity(UsdtAssetActivity.class, new Intent(app, UsdtAssetActivity.class))
                .setup().get();
        // Without a wallet extra the screen finishes itself during setup.
        assertTrue(noWallet.isFinishing());
    }
}
