/*
 * When invoked, binds one namespace row's seven values onto a statement binder in parameter order
 * 0 to 6, encoding the list columns to strings through the adapters held by the queries object,
 * and returns Unit.
 */
package unnamed;

import com.walletconnect.sign.storage.data.dao.namespace.NamespaceDaoQueries;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class InsertBinder extends Lambda implements Function1 {
    public final long column0;
    public final String column1;
    public final List column2;
    public final NamespaceDaoQueries queries;
    public final List column3;
    public final List column4;
    public final List column5;
    public final long column6;

    public InsertBinder(long column0, String column1, List column2, NamespaceDaoQueries queries, List column3, List column4, List column5, long column6) {
    
        // Arity 1: invoke takes the statement binder as its single argument.
        super(1);
        this.column0 = column0;
        this.column1 = column1;
        this.column2 = column2;
        this.queries = queries;
        this.column3 = column3;
        this.column4 = column4;
        this.column5 = column5;
        this.column6 = column6;
    }

    @Override
    public final Object invoke(Object obj) {
        StatementBinder statementBinder = (StatementBinder) obj;
        Intrinsics.checkNotNullParameter(statementBinder, "$this$execute");
        statementBinder.bindLong(0, this.column0);
        statementBinder.bindString(1, this.column1);
        NamespaceDaoQueries queryHolder = this.queries;
        List list = this.column2;
        // column2 may be null and is then bound as null without encoding; the other three lists
        // are encoded unconditionally.
        statementBinder.bindString(2, list != null ? (String) queryHolder.NamespaceDaoAdapter.chainsAdapter.encode(list) : null);
        // Columns 3 to 5 go through the accounts, methods and events adapters in that order, each
        // result cast to String.
        statementBinder.bindString(3, (String) queryHolder.NamespaceDaoAdapter.accountsAdapter.encode(this.column3));
        statementBinder.bindString(4, (String) queryHolder.NamespaceDaoAdapter.methodsAdapter.encode(this.column4));
        statementBinder.bindString(5, (String) queryHolder.NamespaceDaoAdapter.eventsAdapter.encode(this.column5));
        statementBinder.bindLong(6, this.column6);
        return Unit.INSTANCE;
    }
}
