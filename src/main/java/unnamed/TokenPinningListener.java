package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.lifi.Token;
import com.taltalor.app.swap.SwapTokenPinning;

import org.web3j.protocol.core.methods.response.EthBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The kind field picks the role of an instance; value and number are read as different things
 * per kind. 4 stores a node status for chain number in the DiscoverAdapter held in value, 6 puts
 * a swap picker's token list in pinned order for chain number, 9 turns the block of the node
 * transaction held in value into a Transaction of chain number, and 5 carries an event record
 * (value) with its due time (number) to the event database.
 */
public final class TokenPinningListener implements ThrowingConsumer<Object>, ThrowingFunction<Object, Object> {
    public final int kind;
    public final Object value;
    public final long number;

    public TokenPinningListener(Object value, long number, int kind) {
        this.kind = kind;
        this.value = value;
        this.number = number;
    }

    public TokenPinningListener(long number, Object value, int kind) {
        this(value, number, kind);
    }

    /**
     * The status is kept so that the row is not requested again, and the row of that chain is
     * redrawn. The latency is recorded by the status request itself.
     */
    @Override
    public void accept(Object status) {
        DiscoverAdapter adapter = (DiscoverAdapter) value;
        ((ConcurrentHashMap) adapter.nodeStatuses).put(number, status);
        ((ConcurrentHashMap) adapter.loadState).put(number, Boolean.TRUE);
        ArrayList items = (ArrayList) adapter.items;
        for (int i = 0; i < items.size(); i++) {
            BasicChainInfo chain = (BasicChainInfo) items.get(i);
            if (chain != null && chain.chainId == number) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public Object apply(Object input) {
        if (kind == 6) {
            return SwapTokenPinning.sorted((List<Token>) input, number);
        }
        if (kind == 5) {
            // The due time goes on the record's context, which is added when it isn't stored yet.
            EventContext context = ((EventRecord) value).b;
            String priority = Integer.toString(context.c == null ? 0 : context.c.ordinal());
            ContentValues values = new ContentValues();
            values.put("next_request_ms", number);
            if (((SQLiteDatabase) input).update("transport_contexts", values, "backend_name = ? AND priority = ?",
                    new String[] {context.a, priority}) < 1) {
                values.put("backend_name", context.a);
                values.put("priority", priority);
                values.put("extras", context.b == null ? null : Base64.encodeToString(context.b, Base64.DEFAULT));
                ((SQLiteDatabase) input).insert("transport_contexts", null, values);
            }
            return null;
        }
        // No receipt is read here, so success stays unknown; the block gives the timestamp.
        EthBlock block = (EthBlock) input;
        long timeStamp = block != null && block.getBlock() != null ? block.getBlock().getTimestamp().longValue() : 0L;
        return new Transaction((org.web3j.protocol.core.methods.response.Transaction) value, number, null, timeStamp);
    }
}
