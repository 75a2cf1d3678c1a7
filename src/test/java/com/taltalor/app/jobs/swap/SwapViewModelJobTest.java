package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.lifi.Token;
import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.swap.SwapOrderStore;
import com.taltalor.app.swap.SwapQuoteClient;
import com.taltalor.app.swap.SwapQuoteResult;
import com.evmusdt.wallet.R;
import com.taltalor.app.ui.SwapActivity;
import com.taltalor.app.ui.SwapHubActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;

import com.evmusdt.phone.DeviceRunner;

import unnamed.NetworkRegistry;
import unnamed.SwapCallbacks;
import unnamed.SwapViewModel;

@RunWith(DeviceRunner.class)
// The balance refusal runs after the sending tests: its error stays in the shared error LiveData, which a swap screen
// started later shows at once, before it has a source token.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SwapViewModelJobTest
{
    private static final String WALLET = "0x5555555555555555555555555555555555555555";
    private static final String ROUTER = "0x3a23f943181408eac424116af7b7790c94cb97a5";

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
        for (int i = 0; i < 200 && screen.fromTokenSelector.errorText.getVisibility() != View.VISIBLE; i++)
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
        // Correcting the amount clears the refusal before the next quote is asked for.
        screen.fromTokenSelector.amountInput.setText("0.5");
        assertEquals(View.GONE, screen.fromTokenSelector.errorText.getVisibility());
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

    @Test
    public void approvalAndSwapMatchingTheQuoteAreSentOn() throws Exception
    {
        SwapActivity screen = quoted();
        SwapViewModel model = screen.swapViewModel;
        // Approve USDT, Continue: the approval sheet opens and is confirmed.
        screen.continueButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        screen.sendTransaction(screen.confirmDialog.transaction);
        Object approval = model.simulationJob;
        assertTrue(model.awaitingBroadcast);
        screen.confirmDialog.dismiss();
        // The swap sheet's transaction matches the live quote: it goes on to the simulation too.
        screen.sendTransaction(screen.buildQuoteDialog(model.currentQuote.quote).transaction);
        assertNotSame(approval, model.simulationJob);
    }

    @Test
    public void expiredQuoteConfirmedSendsNothing() throws Exception
    {
        SwapActivity screen = quoted();
        SwapViewModel model = screen.swapViewModel;
        screen.quoteDialog = screen.buildQuoteDialog(model.currentQuote.quote);
        screen.quoteDialog.show();
        // The user waits on the confirmation until the quote has expired.
        Thread.sleep(SwapQuoteResult.QUOTE_TTL_MS + 500);
        screen.sendTransaction(screen.quoteDialog.transaction);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(model.simulationJob);
        assertEquals("Swap quote expired. Refreshing...", ((ErrorEnvelope) model.error.getValue()).message);
        assertTrue(screen.alertDialog.isShowing());
        assertFalse(screen.quoteDialog.isShowing());
    }

    /** A Socket route whose dex details carry no protocol is still quoted, under Socket's name. */
    @Test
    public void routeWithoutAProtocolIsQuotedAsSocket() throws Exception
    {
        Token usdt = token("0xdac17f958d2ee523a2206206994597c13d831ec7", "USDT", 6);
        Token eth = token("0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee", "ETH", 18);
        String answer = "{\"success\":true,\"result\":{\"originChainId\":1,\"destinationChainId\":1,\"userAddress\":\"" + WALLET
                + "\",\"receiverAddress\":\"" + WALLET + "\",\"input\":{\"amount\":\"30000000\",\"token\":{}},\"routes\":[{\"quoteId\":"
                + "\"q1\",\"slippage\":0.5,\"output\":{\"amount\":\"1\",\"minAmountOut\":\"1\",\"token\":{}},\"txData\":{\"object\":"
                + "{\"to\":\"" + ROUTER + "\",\"chainId\":1,\"data\":\"0x\",\"value\":\"0\"}},\"gasFee\":{\"estimatedFee\":\"1\","
                + "\"gasLimit\":\"1\",\"gasPrice\":\"1\",\"gasToken\":{}},\"routeDetails\":{\"dexDetails\":{}}}]}}";
        assertEquals("socket", SwapQuoteClient.quoteFromSocket(usdt, eth, WALLET, "30000000", false, "0.5", answer).quote.tool);
    }

    /**
     * The swap screen with Socket's quote for 30 USDT to ETH on chain 1 loaded, and the check of its
     * spender's allowance answered: an approval is needed.
     */
    private static SwapActivity quoted() throws Exception
    {
        Token usdt = token("0xdac17f958d2ee523a2206206994597c13d831ec7", "USDT", 6);
        Token eth = token("0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee", "ETH", 18);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwapActivity.class)
                .putExtra("wallet", new Wallet(WALLET)).putExtra("CHAIN_ID", 1L);
        SwapActivity screen = Robolectric.buildActivity(SwapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.fromTokenSelector.setToken(usdt);
        String token = "\"token\":{\"address\":\"%s\",\"symbol\":\"%s\",\"decimals\":%d}";
        String answer = "{\"success\":true,\"result\":{\"originChainId\":1,\"destinationChainId\":1,\"userAddress\":\"" + WALLET
                + "\",\"receiverAddress\":\"" + WALLET + "\",\"input\":{\"amount\":\"30000000\"," + String.format(token, usdt.address, "USDT", 6)
                + "},\"routes\":[{\"quoteId\":\"q1\",\"slippage\":0.5,\"output\":{\"amount\":\"8825000000000000\",\"minAmountOut\":"
                + "\"8780000000000000\"," + String.format(token, eth.address, "ETH", 18) + "},\"txData\":{\"object\":{\"to\":\"" + ROUTER
                + "\",\"chainId\":1,\"data\":\"0x5f575529\",\"value\":\"0\"}},\"gasFee\":{\"estimatedFee\":\"350000000000000\","
                + "\"gasLimit\":\"350000\",\"gasPrice\":\"1000000000\"," + String.format(token, eth.address, "ETH", 18).replace("token", "gasToken")
                + "},\"routeDetails\":{}}]}}";
        SwapViewModel model = screen.swapViewModel;
        new SwapCallbacks(model, 2).accept(SwapQuoteClient.quoteFromSocket(usdt, eth, WALLET, "30000000", false, "0.5", answer));
        new SwapCallbacks(model, 4).accept(new SwapApproval(1L, usdt.address, ROUTER, BigInteger.ZERO,
                BigInteger.valueOf(30000000), true, false, null));
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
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
