package unnamed;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Transaction;

/**
 * The steps of a transaction screen's node reads. kind 0 shows a transaction just read, kind 1
 * ends a read that failed (the node often does not know a fresh transaction yet, so the next
 * tick simply tries again), kind 2 stores a transaction read with its block and passes it on,
 * and kind 3 reports a failure to the screen.
 */
public final class ResultAction implements ThrowingConsumer<Object>, ThrowingFunction<Object, Object> {
    public final TransactionsService service;
    public final int kind;

    public ResultAction(TransactionsService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                service.fetchInProgress = false;
                Transaction tx = (Transaction) value;
                // A pending transaction comes back empty and leaves the shown one as it is.
                if (tx.hash != null) {
                    service.transactionUpdate.postValue(tx);
                }
                return;
            }
            case 1:
                service.fetchInProgress = false;
                TimberLog.logException((Throwable) value);
                return;
            default: {
                Throwable t = (Throwable) value;
                service.listener.onError(new ErrorEnvelope(t.getMessage()));
            }
        }
    }

    @Override
    public Object apply(Object value) {
        Transaction tx = (Transaction) value;
        service.storeTransaction(service.wallet, tx);
        return tx;
    }
}
