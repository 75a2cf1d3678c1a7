package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.lifi.Token;
import com.taltalor.app.swap.SwapOrderStore;
import com.evmusdt.wallet.R;
import com.taltalor.app.ui.SwapActivity;
import com.taltalor.app.ui.SwapHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

import unnamed.NetworkRegistry;

@RunWith(DeviceRunner.class)
public class SwapViewModelJobTest
{
    private static final String WALLET = "0x5555555555555555555555555555555555555555";

    @Test
    public void quoteForMoreThanTheBalanceIsRefusedBeforeAnyRequest() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SwapActivity.class).putExtra("wallet", new Wallet(WALLET)).putExtra("CHAIN_ID", 1L);
        SwapActivity screen = Robolectric.buildActivity(SwapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Token usdt = token("0xdAC17F958D2ee523a2206206994597C13D831ec7", "USDT", 6);
        Token eth = token("0x0000000000000000000000000000000000000000", "ETH", 18);
        // The user picks both tokens (the destination through its picker).
        screen.fromTokenSelector.setToken(usdt);
        screen.toTokenSelector.tokenLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.toTokenSelector.setToken(eth);
        // Typing the amount asks the view model for a quote with the screen's default slippage.
        screen.fromTokenSelector.amountInput.setText("1");
        for (int i = 0; i < 20; i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The wallet holds no USDT: the view model refuses the quote on the balance, which the
        // screen shows on the source selector; no request is kept and no order is recorded.
        assertEquals(View.VISIBLE, screen.fromTokenSelector.errorText.getVisibility());
        assertEquals("Insufficient USDT balance", screen.fromTokenSelector.errorText.getText().toString());
        assertNull(screen.swapViewModel.pendingQuoteRequest);
        assertNull(screen.swapViewModel.currentOrder);
        assertTrue(new SwapOrderStore(app).getAll().isEmpty());
    }

    @Test
    public void swapHubSendsUsdtToEthToTheSameChainSwapScreen() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // As Home's swap quick action opens it for the wallet's USDT on chain 1.
        Intent intent = new Intent(app, SwapHubActivity.class).putExtra("wallet", new Wallet(WALLET))
                .putExtra("CHAIN_ID", 1L).putExtra("swap_hub_source_symbol", "USDT")
                .putExtra("swap_hub_source_decimals", 6)
                .putExtra("swap_hub_source_address", "0xdAC17F958D2ee523a2206206994597C13D831ec7")
                .putExtra("swap_hub_rango_only", true);
        SwapHubActivity hub = Robolectric.buildActivity(SwapHubActivity.class, intent).setup().get();
        hub.findViewById(R.id.button_get_quote).performClick();

        // USDT to ETH stays on Ethereum: the Socket swap screen opens on chain 1 with USDT as source.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(SwapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("CHAIN_ID", 0));
        assertEquals("0xdAC17F958D2ee523a2206206994597C13D831ec7", next.getStringExtra("CONTRACT_ADDRESS"));
    }

    private static Token token(String address, String symbol, int decimals)
    {
        Token token = new Token();
        token.chainId = 1L;
        token.address = address;
        token.symbol = symbol;
        token.name = symbol;
        token.decimals = decimals;
        return token;
    }
}
