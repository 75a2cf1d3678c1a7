package unnamed;

import com.walletconnect.android.internal.common.json_rpc.model.JsonRpcHistoryRecord;
import com.walletconnect.android.internal.common.model.Expiry;
import com.walletconnect.sign.common.model.vo.clientsync.session.params.SignParams;

/**
 * The null and equality checks that the Kotlin-compiled classes run, and the mapping of a stored
 * JSON-RPC record to the request the sign engine hands on.
 */
public final class Objects2 {
    private Objects2() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * The request a pending history record stands for, with its decoded params. A session request
     * brings its chain and, when the dapp set one, its expiry; an authenticate request always has
     * an expiry and no chain.
     */
    public static WalletConnectRequest createRequest(JsonRpcHistoryRecord record, Object params) {
        String chainId = null;
        Expiry expiry = null;
        if (params instanceof SignParams.SessionRequestParams) {
            SignParams.SessionRequestParams requestParams = (SignParams.SessionRequestParams) params;
            chainId = requestParams.chainId;
            Long expiryTimestamp = requestParams.request.expiryTimestamp;
            expiry = expiryTimestamp == null ? null : new Expiry(expiryTimestamp);
        } else if (params instanceof SignParams.SessionAuthenticateParams) {
            expiry = new Expiry(((SignParams.SessionAuthenticateParams) params).expiryTimestamp);
        }
        return new WalletConnectRequest(record.getId(), new TopicId(record.getTopic()), record.getMethod(), chainId, params, expiry, record.getTransportType());
    }

    /**
     * Runs block against the database's connection and returns what it returns. With
     * inTransaction the block's writes are kept only when it returns normally; readOnly asks for
     * the readable connection.
     */
    public static Object runInDatabase(androidx.room.RoomDatabase database, boolean readOnly, boolean inTransaction,
            kotlin.jvm.functions.Function1 block) {
        androidx.sqlite.db.SupportSQLiteOpenHelper helper = database.getOpenHelper();
        androidx.sqlite.db.SupportSQLiteDatabase connection =
                readOnly ? helper.getReadableDatabase() : helper.getWritableDatabase();
        if (!inTransaction) {
            return block.invoke(connection);
        }
        database.beginTransaction();
        try {
            Object result = block.invoke(connection);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
