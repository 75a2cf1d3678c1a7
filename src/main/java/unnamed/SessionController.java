package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.entity.RealmTransaction;
import com.taltalor.app.repository.entity.RealmTransfer;

import io.realm.Realm;

import org.web3j.crypto.Hash;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.protocol.core.methods.response.EthTransaction;
import org.web3j.protocol.core.methods.response.Log;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.utils.Numeric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The session of the current wallet while the app is in use: which wallet it is for, and three
 * timers that keep it current (pending transactions, token balances, coin prices). The
 * transactions live in the wallet's own Realm; a pending one is rewritten once it is mined.
 */
public final class SessionController {
    /** Pending transactions are looked for this often. */
    public static final long PENDING_CHECK_SECONDS = 15L;
    /** The wallet's tokens are refreshed this often. */
    public static final long TOKEN_REFRESH_SECONDS = 30L;
    /** Coin prices are looked at this often; the price service itself limits real refreshes. */
    public static final long TICKER_CHECK_SECONDS = 60L;
    /** The ERC-20 Transfer event's topic. */
    public static final String TRANSFER_TOPIC = Hash.sha3String("Transfer(address,address,uint256)");

    public final Context context;
    public final TokenStore preferences;
    public final WalletTokenSync tokenSync;
    public final RealmProvider realmProvider;
    /** The wallet of this session; null until a wallet is chosen. */
    public Wallet active;
    public DisposableHandle firstTask;
    public DisposableHandle secondTask;
    public DisposableHandle thirdTask;

    public SessionController(Context context, WalletTokenSync tokenSync, RealmProvider realmProvider) {
        this.context = context;
        this.preferences = new TokenStore(context);
        this.tokenSync = tokenSync;
        this.realmProvider = realmProvider;
        follow(currentWallet());
    }

    /** Follows the wallet now chosen in the settings, syncs its tokens and starts its timers. */
    public final synchronized void start() {
        follow(currentWallet());
        startTasks();
    }

    /** The session's wallet is the one the token sync syncs. */
    private void follow(Wallet wallet) {
        active = wallet;
        if (wallet != null) {
            tokenSync.setWalletAddress(wallet.address);
        }
    }

    /** Stops the timers and forgets the wallet; start() takes up the chosen one. */
    public final synchronized void clear() {
        stopTasks();
        active = null;
    }

    /**
     * Starts the timers afresh, so every check runs at once for the session's wallet, on the
     * networks chosen now (a change in the network list resets the session).
     */
    public final synchronized void reset() {
        tokenSync.loadChainFilters(false);
        if (active != null) {
            startTasks();
        }
    }

    /** Stores the session's wallet as the chosen one, so the next start takes it up. */
    public final synchronized void save() {
        if (active != null) {
            preferences.setCurrentWalletAddress(active.address);
        }
    }

    /**
     * (Re)starts the three timers, first rounds at once. A timer whose work throws ends, and the
     * home screen starts them again when it sees that.
     */
    public final synchronized void startTasks() {
        stopTasks();
        ObservableInterval pending = ObservableStream.interval(0L, PENDING_CHECK_SECONDS, TimeUnit.SECONDS, LazyHolder.io);
        firstTask = new MappedStream(pending, (ThrowingConsumer<Long>) tick -> checkPendingTransactions(), 0).start();
        ObservableInterval tokens = ObservableStream.interval(0L, TOKEN_REFRESH_SECONDS, TimeUnit.SECONDS, LazyHolder.io);
        secondTask = new MappedStream(tokens, (ThrowingConsumer<Long>) tick -> tokenSync.refreshTokens(), 0).start();
        ObservableInterval prices = ObservableStream.interval(0L, TICKER_CHECK_SECONDS, TimeUnit.SECONDS, LazyHolder.io);
        thirdTask = new MappedStream(prices, (ThrowingConsumer<Long>) tick -> tokenSync.balanceSource.updateTickers(), 0).start();
    }

    public final synchronized void stopTasks() {
        DisposableHandle[] tasks = {firstTask, secondTask, thirdTask};
        for (DisposableHandle task : tasks) {
            if (task != null && !task.isDisposed()) {
                task.dispose();
            }
        }
        firstTask = null;
        secondTask = null;
        thirdTask = null;
    }

    /**
     * Asks each pending transaction's chain for its receipt; a mined one is stored with its block
     * and outcome, and with the wallet's token transfers its receipt logs, and the balances are
     * refreshed after it.
     */
    public final void checkPendingTransactions() {
        Wallet wallet = active;
        if (wallet == null) {
            return;
        }
        List<RealmTransaction> pending = new ArrayList<>();
        try (Realm realm = realmProvider.realmForWallet(wallet)) {
            for (RealmTransaction row : realm.where(RealmTransaction.class).findAll()) {
                if (row.isPending() && !TextUtils.isEmpty(row.getHash())) {
                    pending.add(realm.copyFromRealm(row));
                }
            }
        }
        boolean mined = false;
        for (RealmTransaction row : pending) {
            try {
                List<RealmTransfer> transfers = new ArrayList<>();
                Transaction tx = fetchMined(row.getChainId(), row.getHash(), wallet.address, transfers);
                if (tx != null) {
                    try (Realm realm = realmProvider.realmForWallet(wallet)) {
                        realm.executeTransaction(r -> {
                            RealmTransaction stored = r.where(RealmTransaction.class).equalTo("hash", tx.hash).findFirst();
                            if (stored == null) stored = r.createObject(RealmTransaction.class, tx.hash);
                            TransactionMapper.populate(stored, tx);
                            r.where(RealmTransfer.class).equalTo("hash", RealmTransfer.databaseKey(tx.chainId, tx.hash))
                                    .findAll().deleteAllFromRealm();
                            for (RealmTransfer transfer : transfers) r.insertOrUpdate(transfer);
                        });
                    }
                    mined = true;
                }
            } catch (Exception e) {
                TimberLog.logException(e);
            }
        }
        if (mined) {
            tokenSync.refreshTokens();
        }
    }

    /**
     * The transaction as mined, or null while the chain has no receipt for it. The receipt's
     * ERC-20 Transfer logs that move tokens from or to walletAddress go into transfers, in the
     * form the activity list reads: event "sent" or "received", detail "from,address,…,to,
     * address,…,amount,uint256,…".
     */
    public static Transaction fetchMined(long chainId, String hash, String walletAddress, List<RealmTransfer> transfers)
            throws Exception {
        Web3j web3j = ChainRepository.getWeb3j(chainId);
        TransactionReceipt receipt = web3j.ethGetTransactionReceipt(hash).send().getTransactionReceipt().orElse(null);
        if (receipt == null) {
            return null;
        }
        EthTransaction found = web3j.ethGetTransactionByHash(hash).send();
        if (found.getTransaction() == null || !found.getTransaction().isPresent()) {
            return null;
        }
        for (Log log : receipt.getLogs()) {
            List<String> topics = log.getTopics();
            if (topics == null || topics.size() != 3 || !TRANSFER_TOPIC.equalsIgnoreCase(topics.get(0))) continue;
            String from = "0x" + topics.get(1).substring(26);
            String to = "0x" + topics.get(2).substring(26);
            boolean sent = from.equalsIgnoreCase(walletAddress);
            if (!sent && !to.equalsIgnoreCase(walletAddress)) continue;
            RealmTransfer transfer = new RealmTransfer();
            transfer.setHashKey(chainId, hash);
            transfer.setTokenAddress(log.getAddress());
            transfer.setEventName(sent ? "sent" : "received");
            transfer.setTransferDetail("from,address," + from + ",to,address," + to + ",amount,uint256,"
                    + Numeric.toBigInt(log.getData()));
            transfers.add(transfer);
        }
        EthBlock block = web3j.ethGetBlockByHash(receipt.getBlockHash(), false).send();
        long timeStamp = block.getBlock() == null ? 0L : block.getBlock().getTimestamp().longValue();
        return new Transaction(found.getTransaction().get(), chainId, receipt.isStatusOK(), timeStamp);
    }

    public final Wallet currentWallet() {
        String address = preferences.getWalletAddress();
        return TextUtils.isEmpty(address) ? null : new Wallet(address);
    }
}
