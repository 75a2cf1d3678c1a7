package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops from a wallet's history the unconfirmed transactions that a fee bump replaced: an
 * unconfirmed entry that spends an input of the wallet's pending send, under another txid, no
 * longer counts towards the pending balance once the replacement is out.
 */
public final class TransactionFilter {
    private TransactionFilter() {
    }

    public static ArrayList<TimedResult> filterTransactions(Context context, String walletAddress, List<?> items) {
        ArrayList<TimedResult> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        PendingBitcoinSend pending = PendingBitcoinSend.load(context, walletAddress);
        for (Object item : items) {
            TimedResult entry = (TimedResult) item;
            if (pending != null && isReplaced(entry.request, pending)) {
                continue;
            }
            result.add(entry);
        }
        return result;
    }

    private static boolean isReplaced(TransactionData transaction, PendingBitcoinSend pending) {
        if (transaction.confirmed || transaction.txId == null || transaction.txId.equals(pending.txid)
                || transaction.inputs == null) {
            return false;
        }
        for (String input : transaction.inputs) {
            if (pending.inputs.contains(input)) {
                return true;
            }
        }
        return false;
    }
}
