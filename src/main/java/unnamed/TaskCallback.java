/*
 * Implements many callback interfaces in one class. The tag fixed at construction chooses the
 * behaviour inside accept, the one-argument apply, nativeDelete and test. Those methods handle
 * error logging, mapping of quotes and errors, reading transport contexts from SQLite, parsing
 * chain lists, freeing native handles and filtering. Any tag that no case names falls to that
 * method's default branch. The remaining methods ignore the tag: the Realm factories and the
 * schema migration delegate, the two-argument apply merges maps, and onError2 logs.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.taltalor.app.swap.SocketChainCatalog;
import com.taltalor.app.swap.SwapOrderStore;
import com.taltalor.app.swap.SwapReceipt;
import com.taltalor.app.swap.SwapReceiptService;
import com.taltalor.app.swap.SwapSimulationService;
import com.taltalor.app.swap.rango.RangoQuoteResult;
import com.taltalor.app.swap.rango.RangoQuoteService;
import com.taltalor.app.swap.rango.SwapAssetPickerBalanceService;
import com.taltalor.app.ui.RangoQuoteActivity;
import com.taltalor.app.ui.RedeemSignatureDisplayActivity;
import com.taltalor.app.ui.SetPriceAlertActivity;
import com.taltalor.app.ui.SolanaSendActivity;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.taltalor.app.ui.TokenScriptJsActivity;
import com.taltalor.app.viewmodel.TokenAlertsViewModel;
import com.taltalor.token.entity.TokenScriptResult;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.internal.ObjectServerFacade;
import io.realm.internal.OsSharedRealm;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;

import wallet.core.java.GenericPhantomReference;
import wallet.core.jni.PublicKey;
import wallet.core.jni.SegwitAddress;
import wallet.core.jni.SolanaAddress;
import wallet.core.jni.StoredKey;

public final class TaskCallback implements GenericPhantomReference.OnDeleteCallback, TextCallback, SubscribeCallback, ThrowingFunction, CompletionListener, ObjectServerFacade.RealmCacheAccessor, ObjectServerFacade.RealmInstanceFactory, ClickCallback, CompletionCallback, ItemPredicate, Mapper, RealmMigration, Callback, PairFunction {
    public final int tag;

    public TaskCallback(int i) {
        // The tag is the only state, so each instance keeps one fixed behaviour for its whole
        // life.
        this.tag = i;
    }

    public TaskCallback(RedeemSignatureDisplayActivity redeemSignatureDisplayActivity) {
        // The activity is not stored. This constructor only fixes the tag at 7.
        this.tag = 7;
    }

    @Override
    public final void accept(Object message) {
        // Tags not named here, including 7, go to the default branch, which casts the message to
        // Throwable and logs it. Tag 2 logs a warning with the error attached.
        switch (this.tag) {
            case 2: {
                Throwable error = (Throwable) message;
                int flags = RangoQuoteActivity.DEFAULT_FLAGS;
                TimberLog.tree.w(error, "Rango BTC fee estimate unavailable", new Object[0]);
                return;
            }
            case 8: {
                Long value = (Long) message;
                int mode = WalletTokenViewModel.DEFAULT_MODE;
                return;
            }
            case 9: {
                Throwable error = (Throwable) message;
                int mode = WalletTokenViewModel.DEFAULT_MODE;
                return;
            }
            case 12: {
                Throwable error = (Throwable) message;
                int mode = SetPriceAlertActivity.DEFAULT_MODE;
                TimberLog.logError(error);
                return;
            }
            case 15: {
                Throwable error = (Throwable) message;
                BigDecimal reserve = SolanaSendActivity.minFeeReserve;
                return;
            }
            case 16: {
                Throwable error = (Throwable) message;
                BigDecimal reserve = SolanaSwapActivity.FEE_RESERVE;
                return;
            }
            case 22: {
                Throwable error = (Throwable) message;
                BigInteger gasLimit = SwapViewModel.GAS_LIMIT;
                return;
            }
            case 25: {
                Throwable error = (Throwable) message;
                int state = TokenAlertsViewModel.INITIAL_STATE;
                TimberLog.logError(error);
                return;
            }
            case 27: {
                Throwable error = (Throwable) message;
                HttpClient httpClient = TokenInfoFragment.HTTP_CONFIG;
                return;
            }
            case 28: {
                Throwable error = (Throwable) message;
                int mode = TokenScriptJsActivity.DEFAULT_MODE;
                TimberLog.logError(error);
                return;
            }
            default:
                TimberLog.logError((Throwable) message);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.tag) {
            case 3:
                return RangoQuoteService.requireQuotes((RangoQuoteResult) obj);
            case 10: {
                // DISTINCT lists each transport context once, even when many events point to it.
                // Only contexts with at least one event appear. Column 0 (_id) is selected but
                // never read.
                Cursor rawQuery = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList arrayList;
                try {
                    arrayList = new ArrayList();
                    while (rawQuery.moveToNext()) {
                        ClientCallbacks builder = EventRecord.builder();
                        builder.setBackendName(rawQuery.getString(1));
                        builder.priority = PriorityCodec.fromValue(rawQuery.getInt(2));
                        String string = rawQuery.getString(3);
                        // Extras are stored as Base64 text and decoded with flag 0, which is
                        // Base64.DEFAULT. A null column gives null extras.
                        builder.extras = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.build());
                    }
                } finally {
                    // The cursor is closed in finally, so it is also released if decoding or
                    // building a record throws.
                    rawQuery.close();
                }
                return arrayList;
            }
            case 21:
                return SwapSimulationService.failureFromError((Throwable) obj);
            default:
                // Any other tag treats the input as a String of chain data.
                return SocketChainCatalog.parseChains((String) obj);
        }
    }

    @Override
    public final void nativeDelete(long j) {
        // Tag 0 frees a PublicKey, tag 11 a SegwitAddress and tag 14 a SolanaAddress. Every other
        // tag frees a StoredKey with handle j.
        switch (this.tag) {
            case 0:
                PublicKey.nativeDelete(j);
                return;
            case 11:
                SegwitAddress.nativeDelete(j);
                return;
            case 14:
                SolanaAddress.nativeDelete(j);
                return;
            default:
                StoredKey.nativeDelete(j);
                return;
        }
    }

    @Override
    public final void onMessage(Object obj) {
        String str = (String) obj;
        int mode = RedeemSignatureDisplayActivity.DEFAULT_MODE;
    }

    @Override
    public final void onText(String str) {
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.tag) {
            case 1:
                // Tag 1 keeps messages whose code is not 1.
                return ((CodedMessage) obj).code != 1;
            case 20:
                return SwapReceiptService.matches((SwapReceipt) obj);
            default: {
                TokenScriptResult.Attribute attribute = (TokenScriptResult.Attribute) obj;
                int mode = TokenScriptViewModel.DEFAULT_MODE;
                // The default keeps only attributes that are not marked as user input.
                return !attribute.userInput;
            }
        }
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // The two-argument form ignores the tag and always merges the two maps.
        return SwapAssetPickerBalanceService.mergeMaps((Map) obj, (Map) obj2);
    }

    @Override
    public final Realm createInstance(OsSharedRealm sharedRealm) {
        return Realm.createInstance(sharedRealm);
    }

    @Override
    public final Realm createRealmOrGetFromCache(RealmConfiguration realmConfiguration, OsSharedRealm.VersionID versionID) {
        return Realm.createRealmOrGetFromCache(realmConfiguration, versionID);
    }

    @Override
    public final void migrate(DynamicRealm dynamicRealm, long j, long j2) {
        // Passes the old (j) and new (j2) schema versions to the swap order store's migration.
        SwapOrderStore.applySchemaMigration(dynamicRealm, j, j2);
    }

    @Override
    public final void onComplete(TaskResult task) {
    }

    /** A delivered result needs nothing further; only failures are worth a log line. */
    @Override
    public final void onSuccess(Object result) {
    }

    @Override
    public final void onError2(Exception error) {
        // Logs the exception whatever the tag is.
        TimberLog.logError(error);
    }
}
