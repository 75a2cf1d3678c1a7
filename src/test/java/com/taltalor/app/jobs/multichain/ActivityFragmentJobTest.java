package com.taltalor.app.jobs.multichain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletPage;
import com.taltalor.app.multichain.UnifiedActivityStore;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStatus;
import com.taltalor.app.swap.SwapOrderStore;
import com.taltalor.app.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountStore;
import unnamed.ActivityAdapter;
import unnamed.ActivityFragment;
import unnamed.BaseViewHolder;
import unnamed.GasCostFormatter;
import unnamed.NetworkRegistry;
import unnamed.TransactionHeader;
import unnamed.TransactionRecord;
import unnamed.UnifiedActivityRecord;
import unnamed.WalletRepository;

@RunWith(DeviceRunner.class)
public class ActivityFragmentJobTest
{
    private static final String WALLET = "0x3333333333333333333333333333333333333333";
    private static final String SOURCE_HASH = "0x" + "a1".repeat(32);
    private static final String DESTINATION_HASH = "0x" + "b2".repeat(32);
    private static final String TRON_HASH = "c3".repeat(32);
    private static final long SWAP_TIME = 1_700_000_100L;
    private static final long TRON_TIME = 1_700_000_000L;

    /**
     * J46: the feed shows the wallet's cached activity; the two legs of a swap stored in the
     * SwapOrderStore are joined into one row under the order's id, newest first.
     */
    @Test
    public void feedJoinsTheLegsOfAStoredSwapOrderIntoOneRow() throws Exception
    {
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
        Context app = RuntimeEnvironment.getApplication();
        new WalletRepository(new AccountStore(app)).save(new Wallet(WALLET)).blockingGet();

        SwapOrder order = new SwapOrder();
        order.id = "order-1";
        order.shortId = "SW-0000ABCD";
        order.walletAddress = WALLET;
        order.fromChainId = 56;
        order.toChainId = 1;
        order.sourceTxHash = SOURCE_HASH;
        order.destinationTxHash = DESTINATION_HASH;
        order.status = SwapOrderStatus.COMPLETED;
        order.createdAt = SWAP_TIME * 1000L;
        order.updatedAt = SWAP_TIME * 1000L;
        new SwapOrderStore(app).save(order);

        // The activity cache as the feed writes it after a load (slots as the feed's rows read them).
        List<UnifiedActivityRecord> cache = new ArrayList<>();
        cache.add(cached("BNB Chain", SOURCE_HASH, SWAP_TIME, "out", "USDT", "25"));
        cache.add(cached("Ethereum", DESTINATION_HASH, SWAP_TIME + 60, "in", "USDC", "24.9"));
        cache.add(cached("Tron", TRON_HASH, TRON_TIME, "in", "TRX", "7"));
        GasCostFormatter.preferences(app).edit().putString("unified_activity_" + WALLET.toLowerCase(),
                UnifiedActivityStore.gson.toJson(cache, UnifiedActivityStore.listType)).commit();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.showPage(WalletPage.ACTIVITY);
        ActivityFragment feed = (ActivityFragment) home.getFragment(WalletPage.ACTIVITY);
        List<TransactionRecord> shown = new ArrayList<>();
        for (int i = 0; i < 100 && shown.size() < 2; i++)
        {
            // The wallet loads on a background thread and the feed rebuilds on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = transactionRows(feed);
        }

        // Three cached records, of which two are the legs of one swap order: two rows, newest first.
        assertEquals(2, shown.size());
        TransactionRecord swap = shown.get(0);
        assertEquals("SW-0000ABCD", swap.reference);
        assertEquals("BNB Chain", swap.sender);
        assertEquals(SOURCE_HASH, swap.recipient);
        // The other leg of the order comes along with the row.
        assertEquals("Ethereum", swap.decimals);
        assertEquals(DESTINATION_HASH, swap.tokenUri);
        TransactionRecord tron = shown.get(1);
        assertEquals("Tron", tron.sender);
        assertEquals(TRON_HASH, tron.recipient);

        // The swap row as the list draws it.
        ActivityAdapter adapter = feed.adapter;
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(feed.requireContext()), ActivityAdapter.TYPE_TRANSACTION);
        for (int i = 0; i < adapter.getItemCount(); i++)
        {
            if (adapter.rows.get(i) instanceof TransactionHeader && adapter.rows.get(i).payload == swap)
            {
                adapter.onBindViewHolder(holder, i);
            }
        }
        assertEquals(feed.getString(R.string.action_send), ((TextView) holder.itemView.findViewById(R.id.type)).getText().toString());
        assertEquals("25 USDT", ((TextView) holder.itemView.findViewById(R.id.value)).getText().toString());
        assertEquals("BNB Chain", ((TextView) holder.itemView.findViewById(R.id.supplimental)).getText().toString());
    }

    private static UnifiedActivityRecord cached(String chainName, String hash, long seconds, String direction, String symbol, String amount)
    {
        UnifiedActivityRecord record = new UnifiedActivityRecord();
        record.chain = "EVM";
        record.fromAddress = chainName;
        record.toAddress = hash;
        record.hash = "";
        record.value = String.valueOf(seconds * 1000L);
        record.timestamp = seconds;
        record.status = "confirmed";
        record.contractAddress = direction;
        record.fee = symbol;
        record.label = amount;
        return record;
    }

    private static List<TransactionRecord> transactionRows(ActivityFragment feed)
    {
        List<TransactionRecord> records = new ArrayList<>();
        if (feed.adapter == null) return records;
        for (int i = 0; i < feed.adapter.rows.size(); i++)
        {
            if (feed.adapter.rows.get(i) instanceof TransactionHeader)
            {
                records.add((TransactionRecord) feed.adapter.rows.get(i).payload);
            }
        }
        return records;
    }
}
