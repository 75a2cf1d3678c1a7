/*
 * Routes asynchronous results and errors back into a SwapOrderViewModel, and kind picks one of ten
 * handlers. Kinds 1, 2 and 8 and the default case post import or export backup outcomes to
 * pendingCountLive. Kind 0 starts recovery, and kinds 6 and 7 run syncOrders again after an order
 * or an error. Kind 4 publishes a sync result to the three order LiveData fields and the sync
 * state, then disposes syncSubscription once no order is pending. Kinds 3 and 5 handle sync and
 * recovery failures by rebuilding the sync state from the three stores.
 */
package unnamed;

import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderBackupResult;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.rango.RangoCrossChainOrder;

import java.util.Iterator;
import java.util.List;

public final class SwapOrderConsumer implements ThrowingConsumer {
    public final int kind;
    public final SwapOrderViewModel owner;

    public SwapOrderConsumer(SwapOrderViewModel swapOrderViewModel, int i) {
        this.kind = i;
        this.owner = swapOrderViewModel;
    }

    @Override
    public final void accept(Object obj) {
        // Each kind fixes the type obj must have: a Long, Integer, Throwable, SwapOrder or
        // SwapOrderSyncResult. A value of the wrong type throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                Long l = (Long) obj;
                int i = SwapOrderViewModel.INITIAL_COUNT;
                this.owner.startRecovery();
                return;
            case 1:
                Integer num = (Integer) obj;
                // Import success posts the count as the result payload; kind 8 does the same for
                // export.
                this.owner.pendingCountLive.postValue(SwapOrderBackupResult.success(SwapOrderBackupResult.Operation.IMPORT, num));
                return;
            case 2:
                Throwable th = (Throwable) obj;
                this.owner.pendingCountLive.postValue(SwapOrderBackupResult.failure(SwapOrderBackupResult.Operation.IMPORT, th.getMessage()));
                return;
            case 3:
                Throwable th2 = (Throwable) obj;
                SwapOrderViewModel swapOrderViewModel = this.owner;
                // On a sync error, the state is rebuilt from the full stored lists with the last
                // flag set to true, which is the value kind 4 passes when a result is incomplete.
                swapOrderViewModel.syncStateLive.postValue(SwapOrderViewModel.computeSyncState(swapOrderViewModel.swapOrderStore.getAll(), this.owner.rangoOrderStore.getAll(), this.owner.lifiOrderStore.getAll(), true));
                // The handle is disposed here, but the field keeps its reference, unlike kind 4,
                // which also sets it to null.
                DisposableHandle disposableHandle = this.owner.syncSubscription;
                if (disposableHandle != null) {
                    DisposableUtils.dispose(disposableHandle);
                    return;
                }
                return;
            case 4:
                SwapOrderSyncResult swapOrderSyncResult = (SwapOrderSyncResult) obj;
                SwapOrderViewModel swapOrderViewModel2 = this.owner;
                // recoveryStarted is cleared here on success and in kind 5 on failure, so both
                // outcomes reset it.
                swapOrderViewModel2.recoveryStarted = false;
                swapOrderViewModel2.swapOrdersLive.postValue(swapOrderSyncResult.swapOrders);
                this.owner.rangoOrdersLive.postValue(swapOrderSyncResult.rangoOrders);
                this.owner.lifiOrdersLive.postValue(swapOrderSyncResult.lifiOrders);
                // The last argument is the inverse of complete: a complete result passes false and
                // an incomplete one passes true.
                this.owner.syncStateLive.postValue(SwapOrderViewModel.computeSyncState(swapOrderSyncResult.swapOrders, swapOrderSyncResult.rangoOrders, swapOrderSyncResult.lifiOrders, !swapOrderSyncResult.complete));
                // Keep the sync subscription alive while any order is still pending.
                if (swapOrderSyncResult.swapOrders != null) {
                    Iterator it = swapOrderSyncResult.swapOrders.iterator();
                    while (it.hasNext()) {
                        SwapOrder swapOrder = (SwapOrder) it.next();
                        if (SwapOrderViewModel.isPendingSwap(swapOrder)) {
                            return;
                        }
                    }
                    // The Rango and LiFi lists are checked only inside the swapOrders null check,
                    // so a null swapOrders skips every check and goes straight to disposal.
                    if (swapOrderSyncResult.rangoOrders != null) {
                        Iterator it2 = swapOrderSyncResult.rangoOrders.iterator();
                        while (it2.hasNext()) {
                            RangoCrossChainOrder rangoOrder = (RangoCrossChainOrder) it2.next();
                            if (SwapOrderViewModel.isPendingRango(rangoOrder)) {
                                return;
                            }
                        }
                    }
                    if (swapOrderSyncResult.lifiOrders != null) {
                        Iterator it3 = swapOrderSyncResult.lifiOrders.iterator();
                        while (it3.hasNext()) {
                            LifiCrossChainOrder lifiOrder = (LifiCrossChainOrder) it3.next();
                            if (SwapOrderViewModel.isPendingLifi(lifiOrder)) {
                                return;
                            }
                        }
                    }
                }
                // Reached only when no checked order is pending, for example when every swap order
                // is settled and the other two lists are null or settled.
                DisposableHandle disposableHandle2 = this.owner.syncSubscription;
                if (disposableHandle2 != null) {
                    DisposableUtils.dispose(disposableHandle2);
                    // Setting the field to null means later results find no handle and skip the
                    // dispose.
                    this.owner.syncSubscription = null;
                    return;
                }
                return;
            case 5:
                Throwable th3 = (Throwable) obj;
                SwapOrderViewModel swapOrderViewModel3 = this.owner;
                swapOrderViewModel3.recoveryStarted = false;
                // Failure takes the same route as kind 3, but also clears recoveryStarted and
                // leaves the subscription alone.
                swapOrderViewModel3.syncStateLive.postValue(SwapOrderViewModel.computeSyncState(swapOrderViewModel3.swapOrderStore.getAll(), this.owner.rangoOrderStore.getAll(), this.owner.lifiOrderStore.getAll(), true));
                return;
            case 6:
                SwapOrder swapOrder2 = (SwapOrder) obj;
                int i5 = SwapOrderViewModel.INITIAL_COUNT;
                // A delivered order here, and an error in kind 7, both lead to a fresh sync.
                this.owner.syncOrders();
                return;
            case 7:
                Throwable th4 = (Throwable) obj;
                int i6 = SwapOrderViewModel.INITIAL_COUNT;
                this.owner.syncOrders();
                return;
            case 8:
                Integer num2 = (Integer) obj;
                this.owner.pendingCountLive.postValue(SwapOrderBackupResult.success(SwapOrderBackupResult.Operation.EXPORT, num2));
                return;
            default:
                Throwable th5 = (Throwable) obj;
                // Export failure posts the throwable's message, which Throwable.getMessage may
                // return as null.
                this.owner.pendingCountLive.postValue(SwapOrderBackupResult.failure(SwapOrderBackupResult.Operation.EXPORT, th5.getMessage()));
                return;
        }
    }
}
