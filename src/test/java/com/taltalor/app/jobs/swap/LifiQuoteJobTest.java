/*
 * Follows a LI.FI quote from the swap hub into the quote screen. It checks the screen's amount
 * rules, its failed-quote state, and what happens once a swap is submitted. The hub is built
 * first, and its Get quote click yields the intent that builds the quote screen, so the hand-over
 * between the two screens is tested too. With no server answering, the quote request fails, and
 * the test polls until the button is enabled again. Two shorter tests check the source asset of a
 * token outside the catalog and the assets offered as targets.
 */
package com.taltalor.app.jobs.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.WorkManager;

import java.math.BigDecimal;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.lifi.LifiExecutionEvent;
import com.taltalor.app.swap.lifi.LifiOrderStatus;
import com.taltalor.app.swap.lifi.LifiOrderStore;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoAssetCatalog;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.taltalor.app.ui.SwapHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evmusdt.phone.DeviceRunner;

import unnamed.NetworkRegistry;

@RunWith(DeviceRunner.class)
public class LifiQuoteJobTest
{
    /**
     * The wallet address, which also appears as the default recipient on an EVM destination.
     */
    private static final String WALLET = "0x2222222222222222222222222222222222222222";

    @Test
    public void quoteIsCheckedThenAFailedQuoteShowsItsErrorAndDiagnostic() throws Exception
    {
        // An RPC entry for chain 1, the source chain of the first test.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Application app = RuntimeEnvironment.getApplication();
        // Home's swap action opens the hub for chain 1 USDT; a destination LI.FI carries sends Get quote to LI.FI.
        Intent hubIntent = new Intent(app, SwapHubActivity.class)
                .putExtra("wallet", new Wallet(WALLET))
                .putExtra("CHAIN_ID", 1L)
                .putExtra("swap_hub_source_symbol", "USDT")
                .putExtra("swap_hub_source_decimals", 6)
                .putExtra("swap_hub_source_address", "0xdAC17F958D2ee523a2206206994597C13D831ec7");
        SwapHubActivity hub = Robolectric.buildActivity(SwapHubActivity.class, hubIntent).setup().get();
        // The destination is set on the field directly instead of through the hub's picker.
        hub.destinationAsset = RangoAssetCatalog.byDisplayName("Base · USDC");
        hub.findViewById(R.id.button_get_quote).performClick();
        // Reads the intent the click started; the quote screen is then built from exactly that
        // intent.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(LifiQuoteActivity.class.getName(), intent.getComponent().getClassName());
        LifiQuoteActivity screen = Robolectric.buildActivity(LifiQuoteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Not finishing means the screen accepted the extras the hub passed.
        assertFalse(screen.isFinishing());
        assertEquals("Ethereum · USDT", ((Button) screen.findViewById(R.id.lifi_from_asset)).getText().toString());
        assertEquals("Base · USDC", ((Button) screen.findViewById(R.id.lifi_to_asset)).getText().toString());
        // The recipient is the wallet's own address on the EVM destination.
        EditText destination = screen.findViewById(R.id.lifi_destination_address);
        assertEquals(WALLET, destination.getText().toString());

        EditText amount = screen.findViewById(R.id.lifi_amount);
        TextView status = screen.findViewById(R.id.lifi_status);
        View getQuotes = screen.findViewById(R.id.lifi_get_quotes);
        amount.setText("0");
        getQuotes.performClick();
        // Zero is rejected before any request is made, with the invalid-amount text.
        assertEquals(screen.getString(R.string.lifi_invalid_amount), status.getText().toString());

        // More than the loaded balance is refused under the field; typing another amount clears it.
        screen.balanceKnown = true;
        // With the balance marked as known, 250 is the most the amount may be.
        screen.maxSpendable = new BigDecimal("250");
        amount.setText("300");
        getQuotes.performClick();
        // 300 exceeds 250, so the message names the available figure along with the source symbol.
        assertEquals("The amount exceeds the available 250 USDT.", screen.amountLayout.getError().toString());
        amount.setText("5");
        // Editing the field clears the error shown under it.
        assertNull(screen.amountLayout.getError());

        getQuotes.performClick();
        // 5 passes both checks, so the request starts: the status shows the loading text and the
        // button is disabled.
        assertEquals(screen.getString(R.string.lifi_loading_quote), status.getText().toString());
        assertFalse(getQuotes.isEnabled());
        // Waits up to 150 rounds of 50 ms, about 7.5 seconds, for the request to fail and
        // re-enable the button.
        for (int i = 0; i < 150 && !getQuotes.isEnabled(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // No server answers: the error is shown, the button works again and a diagnostic can be copied.
        assertTrue(getQuotes.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.lifi_progress).getVisibility());
        assertNotEquals(screen.getString(R.string.lifi_loading_quote), status.getText().toString());
        assertFalse(status.getText().toString().isEmpty());
        LinearLayout quotes = screen.findViewById(R.id.lifi_quote_container);
        // The container holds only the copy-diagnostic button, since no quote came back.
        assertEquals(1, quotes.getChildCount());
        assertEquals(screen.getString(R.string.lifi_copy_diagnostic), ((Button) quotes.getChildAt(0)).getText().toString());

        // A sent swap's hash goes on the screen's order, and the order's status checks start.
        LifiCrossChainOrder order = new LifiCrossChainOrder();
        order.id = "lf-sent";
        order.status = LifiOrderStatus.CREATED;
        // The order the screen holds for the swap in flight; the submitted event below is applied
        // to it.
        screen.pendingOrder = order;
        // setValue delivers the event at once to active observers on the main thread, so the store
        // can be read on the next line.
        screen.viewModel.executionEvents.setValue(LifiExecutionEvent.submitted("0x" + "ab".repeat(32)));
        // A new store instance reads the saved order, which shows the change was persisted.
        LifiCrossChainOrder stored = new LifiOrderStore(app).get("lf-sent");
        assertEquals(LifiOrderStatus.SUBMITTED, stored.status);
        assertEquals("0x" + "ab".repeat(32), stored.sourceTxHash);
        // Attempt 0 of the status checks is enqueued under the order's own name.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("lifi-order-lf-sent-0").get().size());
    }

    @Test
    public void aTokenOutsideTheCatalogIsQuotedByItsContract()
    {
        // LINK's contract on chain 1, passed as the source address.
        String link = "0x514910771af9ca656af840dff83e8264ecf986ca";
        Intent hubIntent = new Intent(RuntimeEnvironment.getApplication(), SwapHubActivity.class)
                .putExtra("wallet", new Wallet(WALLET))
                .putExtra("CHAIN_ID", 1L)
                .putExtra("swap_hub_source_symbol", "LINK")
                .putExtra("swap_hub_source_address", link);
        SwapHubActivity hub = Robolectric.buildActivity(SwapHubActivity.class, hubIntent).setup().get();
        // No decimals extra is passed here, unlike the first test.
        hub.findViewById(R.id.button_get_quote).performClick();
        LifiQuoteActivity screen = Robolectric.buildActivity(LifiQuoteActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();

        // The source is the token's contract, not the wallet that holds it.
        assertEquals("Ethereum · LINK", screen.sourceAsset.displayName);
        // The source asset keeps the contract address it was handed.
        assertEquals(link, screen.sourceAsset.address);
    }

    @Test
    public void theTargetPickerListsTheAssetsOfOtherChains()
    {
        // Built directly with source and destination extras, without going through the hub.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifiQuoteActivity.class)
                .putExtra("wallet", new Wallet(WALLET))
                .putExtra("lifi_source_display_name", "Ethereum · USDT")
                .putExtra("lifi_source_address", WALLET)
                .putExtra("lifi_destination_asset", "Base · USDC");
        LifiQuoteActivity screen = Robolectric.buildActivity(LifiQuoteActivity.class, intent).setup().get();
        // Opening the target picker fills the dialog's asset list.
        screen.findViewById(R.id.lifi_to_asset).performClick();

        // LI.FI quotes cross-chain routes only, so the targets are the assets of the other chains.
        assertTrue(screen.assetPickerDialog.assets.contains(RangoAssetCatalog.byDisplayName("Base · USDC")));
        for (RangoAsset asset : screen.assetPickerDialog.assets)
        {
            // Each offered asset is on a blockchain other than the source's.
            assertNotEquals(screen.sourceAsset.blockchain, asset.blockchain);
        }
    }
}
