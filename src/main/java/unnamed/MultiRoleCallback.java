/*
 * Bundles many unrelated callbacks into one class. An integer kind and a single target object,
 * both fixed at construction, choose which branch each interface method runs and what type target
 * is cast to. Callers must pair each kind with a target of the matching type, otherwise the cast
 * throws ClassCastException. onSessionsLoaded, create and dismissDialog ignore kind altogether,
 * and apply builds new instances of this class to chain a block lookup after a transaction lookup.
 * Each SQLite branch of execute() wraps its reads and writes in one database transaction and ends
 * it in a finally block.
 */
package unnamed;

import org.web3j.protocol.Web3j;

import org.web3j.protocol.core.methods.response.EthTransaction;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Pair;
import android.view.View;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.taltalor.app.entity.DialogDismissInterface;
import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.entity.tokenscript.EventUtils;
import com.taltalor.app.repository.entity.RealmTransaction;
import com.taltalor.app.ui.WalletConnectSessionActivity;
import com.taltalor.app.web3.Web3TokenView;
import com.taltalor.app.widget.UserAvatar;

import io.realm.Realm;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

// Shared callback; the behaviour of each method is selected by kind.
public final class MultiRoleCallback implements Realm.Transaction, ThrowingFunction, SessionsLoadedListener, SubscribeCallback, CompletionListener, ClickCallback, DialogDismissInterface,
  SupportSQLiteOpenHelper.Factory, Executable {

    /**
     * Kinds used here: 0 and others for execute(Realm); 1 and others for apply; 6, 11 and others
     * for accept; 7, 13 and others for onComplete; 3, 4, 5 and others for execute().
     */
    public final int kind;
    public final Object target;

    /**
     * In this form param3 becomes the target.
     */
    public MultiRoleCallback(int kind, Object param2, Object param3) {
        this.kind = kind;
        this.target = param3;
    }

    public MultiRoleCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSessionsLoaded(Object _multiTypeList) {
        List _multiTypeList2 = (List) _multiTypeList;
        WalletConnectSessionActivity ac = ((WalletConnectSessionActivity) this.target);
        if (ac.sessionAdapter == null) {
            ac.sessionAdapter = new MultiTypeListAdapter((WalletConnectSessionActivity) ac, _multiTypeList2, 3);
            ac.sessionList.setAdapter(ac.sessionAdapter);
        } else {
            ac.sessionAdapter.items = _multiTypeList2;
            ac.sessionAdapter.refreshItems();
        }

        ac.emptyView.setVisibility(_multiTypeList2.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void accept(Object param1) {
        switch (kind) {
            case 6:
                UserAvatar.onLoadError((UserAvatar) this.target, (Throwable) param1);
                return;
            case 11:
                {
                    TokenListFragment fragment = (TokenListFragment) this.target;
                    List tokenIdsToUpdate = (List) param1;

                    // Walks every list position and refreshes only token card rows whose address
                    // is in the update list. For example, with [header, tokenA, tokenB] and an
                    // update list holding only tokenA's address, only index 1 gets a new fiat
                    // balance and a refresh.
                    for (int i = 0; i < fragment.items.size(); i++) {
                        Object item = fragment.items.getItem(i);
                        if (item instanceof TokenCardItem) {
                            TokenCardItem tokenCardItem = (TokenCardItem) item;
                            TokenCardMeta meta = (TokenCardMeta) tokenCardItem.value;
                            if (tokenIdsToUpdate.contains(meta.getAddress())) {
                                tokenCardItem.balanceValue = fragment.tokensService.getFiatBalance(meta.getChain(), meta.getAddress());
                                fragment.refreshItem(i);
                            }
                        }
                    }
                    return;
                }
            default:
                Web3TokenView.onLoadError(((Web3TokenView) this.target), (Throwable) param1);
        }
    }

    @Override
    public Object apply(Object param1) {
        switch (kind) {
            case 1:
                {
                    Pair pair = (Pair) this.target;
                    // Keeps the transaction from the stored pair and replaces the second element
                    // with the block timestamp as a long.
                    Pair newPair = new Pair((EthTransaction) pair.first, ((org.web3j.protocol.core.methods.response.EthBlock) param1).getBlock().getTimestamp().longValue());
                    return newPair;
                }
            default:
                {
                    Web3j env = (Web3j) this.target;
                    Pair pair = (Pair) param1;
                    // A second value above zero triggers a fetch of the block by hash, and the
                    // result is mapped through a kind 1 instance that attaches the timestamp. Zero
                    // or a negative value skips the network call and returns a ResultMapper of
                    // kind 24 wrapped in BlockingSingle.
                    if (((BigInteger) pair.second).compareTo(BigInteger.ZERO) > 0) {
                        Deferred blockResponse = EventUtils.getBlockDetails(((org.web3j.protocol.core.methods.response.Transaction) ((EthTransaction) pair.first).getResult()).getBlockHash(), env);
                        MultiRoleCallback callback = new MultiRoleCallback(pair, 1);
                        return new BranchingEmitter(blockResponse, callback, 1);
                    } else {
                        ResultMapper mapper = new ResultMapper(pair, 24);
                        return new BlockingSingle(mapper, 3);
                    }
                }
        }
    }

    @Override
    public void onComplete(TaskResult task) {
        // The task result is not read; only kind decides the action.
        switch (this.kind) {
            case 7:
                IntentHelper.dispatchIntent((Intent) this.target);
                return;
            case 13:
                ((BindRequest) this.target).resultSource.setResult(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        Context context = (Context) this.target;
        String name = configuration.name;
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        String databaseCallback = "callback";
        NullChecks.checkNotNullArgument(callback, databaseCallback);

        String databaseName = name;
        if (databaseName == null || databaseName.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }

        SupportSQLiteOpenHelper.Configuration noBackupConfig = new SupportSQLiteOpenHelper.Configuration(context, databaseName, callback, true, true);

        return new androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper(context, databaseName, callback, true, true);
    }

    @Override
    public void dismissDialog() {
        android.app.Dialog dialog = (android.app.Dialog) this.target;
        // Dismissing is skipped for a null or already hidden dialog, so this can be called more
        // than once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void execute(Realm realm) {
        // Kind 0 writes one transaction record and every other kind updates a batch of wallets;
        // both run inside the Realm transaction the caller provides.
        switch (this.kind) {
            case 0:
                {
                    Transaction tx = (Transaction) this.target;
                    // Looks up the record by hash and creates it with the hash as key only when it
                    // is missing, so repeated saves of one hash update a single record.
                    RealmTransaction transaction = realm.where(RealmTransaction.class).equalTo("hash", tx.hash).findFirst();
                    if (transaction == null) {
                        transaction = realm.createObject(RealmTransaction.class, tx.hash);
                    }
                    TransactionMapper.populate(transaction, tx);
                    realm.insertOrUpdate(transaction);
                }
                return;
            default:
                {
                    Wallet[] array = (Wallet[]) this.target;
                    // Each wallet gets both its data and its info updated; an empty array changes
                    // nothing.
                    for (Wallet wallet : array) {
                        RealmWalletUtils.updateWalletData(wallet, realm);
                        RealmWalletUtils.updateWalletInfo(wallet, realm);
                    }
                    return;
                }
        }
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 3:
                {
                    EventDatabase database = (EventDatabase) ((StorageBase) this.target);
                    int i9 = EventDropStats.CLASS_ID;
                    int i = 8;
                    // The builder starts with no header or footer, an empty item list and an empty
                    // label, and the cursor callback fills it in.
                    MapBuilder builder0 = new MapBuilder(i, false);
                    builder0.header = null;
                    ArrayList arrayList = new ArrayList();
                    builder0.items = arrayList;
                    builder0.footer = null;
                    builder0.label = "";
                    HashMap map = new HashMap();

                    SQLiteDatabase db = database.getDatabase();
                    db.beginTransaction();
                    try {
                        String[] parameters = new String[0];
                        Cursor cursor = db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", parameters);
                        // The callback receives the database, a shared map and the builder, so
                        // rows read from the cursor can be grouped before the final stats are
                        // built.
                        CursorCallback cursorCallback = new CursorCallback(database, map, builder0, 21);
                        EventDropStats stats = (EventDropStats) EventDatabase.readCursor(cursor, cursorCallback);
                        // Marked successful before returning, so the finally block commits rather
                        // than rolls back.
                        db.setTransactionSuccessful();

                        return (Object) stats;
                    } finally {
                        db.endTransaction();
                    }
                }
            case 4:
                {
                    EventDatabase db = ((EventDatabase) ((EventStoreConfig) this.target));
                    long currentTimestamp = db.clock.getTime();
                    long timeWindowMs = db.config.maxAgeMs;
                    // Events older than the configured maximum age get dropped. For example, a
                    // clock of 10000 and maxAgeMs of 3000 give a cutoff of 7000, so rows with
                    // timestamp_ms below 7000 qualify.
                    long cutoffTimestamp = currentTimestamp - timeWindowMs;
                    int deletedRows = 0;
                    SQLiteDatabase database = db.getDatabase();
                    database.beginTransaction();
                    try {
                        String deleteCondition = "timestamp_ms < ?";
                        String[] whereClauseArgs = new String[] { String.valueOf(cutoffTimestamp) };
                        // Counting per transport has to happen before the delete, since those rows
                        // are gone afterwards. Both statements use the same cutoff argument, so
                        // the counted and deleted sets match within the transaction.
                        Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", whereClauseArgs);
                        try {
                            while (cursor.moveToNext()) {
                                int messageCount = cursor.getInt(0);
                                String transportName = cursor.getString(1);
                                DropReason dropReason = DropReason.MESSAGE_TOO_OLD;
                                db.recordDroppedEvents(messageCount, dropReason, transportName);
                            }
                        } finally {
                            // The cursor is closed even if recording a drop throws, and the
                            // exception then still ends the transaction without success.
                            cursor.close();
                        }
                        String table = "events";
                        deletedRows = database.delete(table, deleteCondition, whereClauseArgs);
                        database.setTransactionSuccessful();
                        // Returns the number of rows actually deleted, which is 0 when nothing was
                        // older than the cutoff.
                        return Integer.valueOf(deletedRows);
                    } finally {
                        database.endTransaction();
                    }
                }
            case 5:
                {
                    Object wrapper = ((StorageWrapper) this.target);
                    StorageBase base = ((StorageBase) ((StorageWrapper) wrapper).storage);
                    EventDatabase db = (EventDatabase) base;
                    SQLiteDatabase database = db.getDatabase();
                    database.beginTransaction();
                    try {
                        String dropStatsDeleteQuery = "DELETE FROM log_event_dropped";
                        // Clearing the drop statistics and stamping the upload time share one
                        // transaction, so either both take effect or neither does.
                        SQLiteStatement clearDropStats = database.compileStatement(dropStatsDeleteQuery);
                        clearDropStats.execute();

                        String lastUploadTimestamp = "UPDATE global_log_event_state SET last_metrics_upload_ms=";
                        Long timestamp = db.clock.getTime();
                        // The clock value is appended as a decimal number directly into the SQL
                        // text; for example, 1500 yields SET last_metrics_upload_ms=1500.
                        String updateStatement = lastUploadTimestamp + timestamp;
                        SQLiteStatement statement = database.compileStatement(updateStatement);
                        statement.execute();
                        database.setTransactionSuccessful();
                        return null;
                    } finally {
                        database.endTransaction();
                    }
                }
            default:
                {
                    WorkerTask workerTask = ((WorkerTask) this.target);
                    EventDatabase db = ((EventDatabase) ((EventStoreConfig) workerTask.store));

                    // The query result is treated as an Iterable of EventPriority, so the selector
                    // passed here must produce that shape.
                    TaskCallback selector = new TaskCallback(10);
                    Object events = db.runQuery(selector);

                    Iterable eventsIterable = (Iterable) events;
                    Iterator iterator = eventsIterable.iterator();

                    // Hands each returned entry to the scheduler with arguments 1 and false, one
                    // call per entry, in the order the iterator gives.
                    while (iterator.hasNext()) {
                        EventPriority event = (EventPriority) iterator.next();
                        ((StorageHandler) workerTask.scheduler).applyTo(event, 1, false);
                    }

                    return null;
                }
        }
    }
}
