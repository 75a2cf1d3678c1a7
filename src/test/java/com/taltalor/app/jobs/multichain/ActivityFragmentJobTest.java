/*
 * Exercises Home's activity page against three kinds of stored data. The first is a cached
 * unified-activity list in preferences together with a swap order. The second is mined EVM
 * transactions written to the wallet's Realm. The third is a cached list opened with a chain and
 * token filter. Each test saves the wallet, writes its data before Home is built, shows the
 * activity page, then waits for the feed's adapter to hold transaction rows. transactionRows
 * collects the payload of each TransactionHeader row in adapter order, and the assertions read
 * record fields that carry the cached values in reassigned slots.
 */
package com.taltalor.app.jobs.multichain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evmusdt.phone.DeviceRunner;
import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletPage;
import com.taltalor.app.multichain.UnifiedActivityStore;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.repository.entity.RealmTransaction;
import com.taltalor.app.repository.entity.RealmTransfer;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStatus;
import com.taltalor.app.swap.SwapOrderStore;
import com.taltalor.app.ui.HomeActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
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
import unnamed.RealmProvider;
import unnamed.TransactionHeader;
import unnamed.TransactionMapper;
import unnamed.TransactionRecord;
import unnamed.UnifiedActivityRecord;
import unnamed.WalletRepository;

@RunWith(DeviceRunner.class)
public class ActivityFragmentJobTest
{
    private static final String WALLET = "0x3333333333333333333333333333333333333333";
    /**
     * Both EVM hashes are 0x plus 64 hex digits; TRON_HASH has no prefix.
     */
    private static final String SOURCE_HASH = "0x" + "a1".repeat(32);
    private static final String DESTINATION_HASH = "0x" + "b2".repeat(32);
    private static final String TRON_HASH = "c3".repeat(32);
    /**
     * Seconds; the swap legs fall 100 and 160 seconds after TRON_TIME, which fixes the
     * newest-first order checked below.
     */
    private static final long SWAP_TIME = 1_700_000_100L;
    private static final long TRON_TIME = 1_700_000_000L;

    @Before
    public void chainOneHasAnEndpoint()
    {
        // Gives chain 1 an RPC endpoint before every test.
        NetworkRegistry.applySignedRpcConfig("{\"chains\":[{\"chainId\":1,\"rpcs\":[{\"url\":\"https://rpc.chains.example/1\"}]}]}");
    }

    /**
     * The feed shows the wallet's cached activity; the two legs of a swap stored in the
     * SwapOrderStore are joined into one row under the order's id, newest first.
     */
    @Test
    public void feedJoinsTheLegsOfAStoredSwapOrderIntoOneRow() throws Exception
    {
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
        // Order times are milliseconds, here 1_700_000_100_000, while cached records take seconds.
        order.createdAt = SWAP_TIME * 1000L;
        order.updatedAt = SWAP_TIME * 1000L;
        // The order names both leg hashes, which is what lets the feed join the two matching
        // cached records.
        new SwapOrderStore(app).save(order);

        // The activity cache as the feed writes it after a load (slots as the feed's rows read them).
        List<UnifiedActivityRecord> cache = new ArrayList<>();
        // Source leg: outgoing 25 USDT at the order's time, with the hash that matches
        // order.sourceTxHash.
        cache.add(cached("BNB Chain", SOURCE_HASH, SWAP_TIME, "out", "USDT", "25"));
        cache.add(cached("Ethereum", DESTINATION_HASH, SWAP_TIME + 60, "in", "USDC", "24.9"));
        cache.add(cached("Tron", TRON_HASH, TRON_TIME, "in", "TRX", "7"));
        // Written before Home is built, under the prefix plus the lowercased wallet address, and
        // serialized with the store's own Gson and list type so the feed can read it back.
        GasCostFormatter.preferences(app).edit().putString("unified_activity_" + WALLET.toLowerCase(),
                UnifiedActivityStore.gson.toJson(cache, UnifiedActivityStore.listType)).commit();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.showPage(WalletPage.ACTIVITY);
        ActivityFragment feed = (ActivityFragment) home.getFragment(WalletPage.ACTIVITY);
        // Waits for two rows rather than three because the two legs are expected to merge.
        List<TransactionRecord> shown = waitForRows(feed, 2);

        // Three cached records, of which two are the legs of one swap order: two rows, newest first.
        assertEquals(2, shown.size());
        // The merged row comes first, since its newest leg at SWAP_TIME + 60 is newer than
        // TRON_TIME.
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
        // One holder is created and bound only at the index whose payload is the merged swap
        // record; if none matches, the holder stays unbound and the text checks fail.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(feed.requireContext()), ActivityAdapter.TYPE_TRANSACTION);
        for (int i = 0; i < adapter.getItemCount(); i++)
        {
            if (adapter.rows.get(i) instanceof TransactionHeader && adapter.rows.get(i).payload == swap)
            {
                adapter.onBindViewHolder(holder, i);
            }
        }
        // The source leg's "out" direction is expected to show as the send label, with amount and
        // symbol joined as "25 USDT".
        assertEquals(feed.getString(R.string.action_send), ((TextView) holder.itemView.findViewById(R.id.type)).getText().toString());
        assertEquals("25 USDT", ((TextView) holder.itemView.findViewById(R.id.value)).getText().toString());
        assertEquals("BNB Chain", ((TextView) holder.itemView.findViewById(R.id.supplimental)).getText().toString());
    }

    /**
     * A USDT send and an ETH send, stored as the node reports them mined (the USDT one with
     * the wallet's transfer its receipt logs), are listed confirmed with amounts and recipients.
     */
    @Test
    public void minedEvmSendsShowTheirAmountsRecipientsAndStatus() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        new WalletRepository(new AccountStore(app)).save(new Wallet(WALLET)).blockingGet();
        // Token contract, also the front of the RealmToken primary key, which adds "-1" for chain
        // 1.
        String usdt = "0xdac17f958d2ee523a2206206994597c13d831ec7";
        // try-with-resources closes the wallet's Realm after the write, before Home is built.
        try (Realm realm = new RealmProvider().realmForWallet(new Wallet(WALLET)))
        {
            realm.executeTransaction(r -> {
                RealmToken token = r.createObject(RealmToken.class, usdt + "-1");
                token.setSymbol("USDT");
                token.setDecimals(6);
                token.setChainId(1);
                // Marked as ERC20 so the transfer can be read as a token amount with 6 decimals.
                token.setInterfaceSpec(ContractType.ERC20.ordinal());
                // The USDT transaction sends no ether, and its input is a four-byte prefix
                // followed by two zero 32-byte words, so the amount shown has to come from the
                // stored transfer.
                TransactionMapper.populate(r.createObject(RealmTransaction.class, SOURCE_HASH),
                        mined(SOURCE_HASH, usdt, "0x0", "0xa9059cbb" + "0".repeat(128), SWAP_TIME));
                TransactionMapper.populate(r.createObject(RealmTransaction.class, DESTINATION_HASH),
                        mined(DESTINATION_HASH, "0x" + "44".repeat(20), "0x470de4df820000", "0x", SWAP_TIME + 60));
                RealmTransfer transfer = new RealmTransfer();
                // Keyed by chain 1 and the USDT transaction's hash, which ties the transfer to
                // that transaction.
                transfer.setHashKey(1, SOURCE_HASH);
                transfer.setTokenAddress(usdt);
                transfer.setEventName("sent");
                // Comma-separated name, type and value triples; amount 3500000 over 6 decimals
                // gives 3.5, the USDT figure asserted below.
                transfer.setTransferDetail("from,address," + WALLET + ",to,address,0x" + "55".repeat(20) + ",amount,uint256,3500000");
                r.insertOrUpdate(transfer);
            });
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.showPage(WalletPage.ACTIVITY);
        List<TransactionRecord> shown = waitForRows((ActivityFragment) home.getFragment(WalletPage.ACTIVITY), 2);

        // Slots: note the amount, fee the symbol, blockHash the counterparty.
        assertEquals(2, shown.size());
        // The ETH send is first, since it is 60 seconds newer.
        assertEquals("0.02 ETH 0x4444444444444444444444444444444444444444 confirmed",
                shown.get(0).note + " " + shown.get(0).fee + " " + shown.get(0).blockHash + " " + shown.get(0).status);
        assertEquals("3.5 USDT 0x5555555555555555555555555555555555555555 confirmed",
                shown.get(1).note + " " + shown.get(1).fee + " " + shown.get(1).blockHash + " " + shown.get(1).status);
    }

    /** "View all activity" of TRON USDT shows Home's activity with that token's rows only. */
    @Test
    public void aTokensActivityFilterShowsItsRowsOnly() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        new WalletRepository(new AccountStore(app)).save(new Wallet(WALLET)).blockingGet();
        String tronUsdt = "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t";
        List<UnifiedActivityRecord> cache = new ArrayList<>();
        cache.add(cached("TRON", TRON_HASH, TRON_TIME, "out", "USDT", "20"));
        // cached always sets chain to "EVM", so the TRON entries override it here.
        cache.get(0).chain = "TRON";
        // Only this record carries the filtered token in symbol. The second TRON record leaves
        // symbol unset and the third is an EVM record, so one row should remain.
        cache.get(0).symbol = tronUsdt;
        cache.add(cached("TRON", SOURCE_HASH, TRON_TIME + 60, "out", "TRX", "4"));
        cache.get(1).chain = "TRON";
        cache.add(cached("Ethereum", DESTINATION_HASH, TRON_TIME + 120, "out", "USDT", "1.5"));
        GasCostFormatter.preferences(app).edit().putString("unified_activity_" + WALLET.toLowerCase(),
                UnifiedActivityStore.gson.toJson(cache, UnifiedActivityStore.listType)).commit();

        // The two extras are expected to open Home on the activity page with the feed already
        // filtered.
        Intent intent = new Intent(app, HomeActivity.class).putExtra("ACTIVITY_FILTER_CHAIN", "TRON")
                .putExtra("ACTIVITY_FILTER_TOKEN", tronUsdt);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();
        ActivityFragment feed = (ActivityFragment) home.getFragment(WalletPage.ACTIVITY);
        List<TransactionRecord> shown = waitForRows(feed, 1);
        // An extra idle lets any later rebuild finish before counting, so a late unfiltered row
        // would still be caught.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(WalletPage.ACTIVITY.ordinal(), home.viewPager.getCurrentItem());
        assertEquals(1, transactionRows(feed).size());
        assertEquals(TRON_HASH, shown.get(0).recipient);
    }

    /**
     * Builds a web3j transaction sent from the wallet with block number 0x10, wrapped in the app's
     * Transaction with the given time in seconds.
     */
    private static Transaction mined(String hash, String to, String weiHex, String input, long seconds)
    {
        org.web3j.protocol.core.methods.response.Transaction tx = new org.web3j.protocol.core.methods.response.Transaction();
        tx.setHash(hash);
        tx.setBlockNumber("0x10");
        tx.setFrom(WALLET);
        tx.setTo(to);
        tx.setValue(weiHex);
        tx.setInput(input);
        return new Transaction(tx, 1L, true, seconds);
    }

    /** The wallet loads on a background thread and the feed rebuilds on the main looper. */
    private static List<TransactionRecord> waitForRows(ActivityFragment feed, int count) throws InterruptedException
    {
        List<TransactionRecord> shown = new ArrayList<>();
        // At most 100 polls of 50 ms, about five seconds; on timeout the shorter list is returned
        // and the size assertion reports it.
        for (int i = 0; i < 100 && shown.size() < count; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = transactionRows(feed);
        }
        return shown;
    }

    /**
     * Packs the arguments into the slots the feed reads: chain name in fromAddress, hash in
     * toAddress, milliseconds in value, direction in contractAddress and symbol in fee, with hash
     * left empty.
     */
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
        record.amount = amount;
        return record;
    }

    private static List<TransactionRecord> transactionRows(ActivityFragment feed)
    {
        List<TransactionRecord> records = new ArrayList<>();
        // A null adapter yields an empty list, so polling goes on until the fragment has built its
        // adapter.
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
