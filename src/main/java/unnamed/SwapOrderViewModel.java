/*
 * Holds swap order state for a screen: it reads three order stores, publishes their lists and a
 * pending-count sync state through LiveValue holders, and ties background work to the view model's
 * lifetime. syncOrders is the entry point: it publishes a snapshot, ensures one repeating
 * 10-second subscription exists, then triggers recovery, which starts only while its flag is
 * unset. Both the timer subscription and the recovery observer are disposed in onCleared, the
 * first directly and the second through the disposable bag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderBackupCodec;
import com.taltalor.app.swap.SwapOrderRecoveryService;
import com.taltalor.app.swap.SwapOrderStatus;
import com.taltalor.app.swap.SwapOrderStore;
import com.taltalor.app.swap.SwapOrderSyncState;
import com.taltalor.app.swap.lifi.LifiCrossChainOrder;
import com.taltalor.app.swap.lifi.LifiOrderStatus;
import com.taltalor.app.swap.lifi.LifiOrderStore;
import com.taltalor.app.swap.lifi.LifiStatusService;
import com.taltalor.app.swap.rango.RangoCrossChainOrder;
import com.taltalor.app.swap.rango.RangoOrderStatus;
import com.taltalor.app.swap.rango.RangoOrderStore;
import com.taltalor.app.swap.rango.RangoStatusService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SwapOrderViewModel extends ViewModelBase {
    public final Context context;
    public final SwapOrderStore swapOrderStore;
    public final SwapOrderRecoveryService recoveryService;
    public final RangoOrderStore rangoOrderStore;
    public final RangoStatusService rangoStatusService;
    public final LifiOrderStore lifiOrderStore;
    public final LifiStatusService lifiStatusService;

    public final SwapOrderBackupCodec backupCodec = new SwapOrderBackupCodec();
    public final LiveValue swapOrdersLive = new LiveValue();
    public final LiveValue rangoOrdersLive = new LiveValue();
    public final LiveValue lifiOrdersLive = new LiveValue();
    public final LiveValue syncStateLive = new LiveValue();
    public final LiveValue resultLive = new LiveValue();
    /** Outcomes of exporting and importing the order backup, each tagged with its operation. */
    public final LiveValue pendingCountLive = new LiveValue();

    /**
     * Kept so that syncOrders reuses a live timer instead of stacking one per call; a null or
     * disposed handle is replaced.
     */
    public DisposableHandle syncSubscription;
    /**
     * Set before recovery is subscribed, so repeated syncOrders calls start it once; nothing in
     * this class clears it.
     */
    public boolean recoveryStarted;
    public final DisposableBag disposables = new DisposableBag(0);

    public static final int INITIAL_COUNT = 0;

    public SwapOrderViewModel(Context context, SwapOrderStore swapOrderStore, SwapOrderRecoveryService recoveryService, RangoOrderStore rangoOrderStore,
            RangoStatusService rangoStatusService, LifiOrderStore lifiOrderStore, LifiStatusService lifiStatusService) {
        this.context = context;
        this.swapOrderStore = swapOrderStore;
        this.recoveryService = recoveryService;
        this.rangoOrderStore = rangoOrderStore;
        this.rangoStatusService = rangoStatusService;
        this.lifiOrderStore = lifiOrderStore;
        this.lifiStatusService = lifiStatusService;
    }

    /**
     * Pending means a source transaction hash exists and the order is still in flight; an order
     * with status SUBMITTED but an empty hash is not counted, nor is a null order.
     */
    public static boolean isPendingSwap(SwapOrder order) {
        if (order != null && !TextUtils.isEmpty(order.sourceTxHash)) {
            SwapOrderStatus status = order.status;
            if (status == SwapOrderStatus.SUBMITTED || status == SwapOrderStatus.SOURCE_CONFIRMED
                    || status == SwapOrderStatus.BRIDGE_PENDING) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPendingLifi(LifiCrossChainOrder order) {
        if (order != null && !TextUtils.isEmpty(order.sourceTxHash)) {
            LifiOrderStatus status = order.status;
            if (status == LifiOrderStatus.SUBMITTED || status == LifiOrderStatus.RUNNING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stricter than the other two checks: a request id is also required, so a running order
     * without one is not counted as pending.
     */
    public static boolean isPendingRango(RangoCrossChainOrder order) {
        if (order != null && !TextUtils.isEmpty(order.requestId) && !TextUtils.isEmpty(order.sourceTxHash)) {
            RangoOrderStatus status = order.status;
            if (status == RangoOrderStatus.SUBMITTED || status == RangoOrderStatus.RUNNING) {
                return true;
            }
        }
        return false;
    }

    // Reads a backup file as UTF-8 text, refusing anything larger than 5 MB.
    public static String readBackup(InputStream stream) throws IOException {
        if (stream == null) {
            throw new IllegalStateException("Could not open the selected file");
        }
        // Only the in-memory buffer is closed by the try block; the caller keeps ownership of the
        // stream.
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int total = 0;
            while (true) {
                int read = stream.read(buffer);
                if (read == -1) {
                    return output.toString(StandardCharsets.UTF_8.name());
                }
                // The total is checked before the chunk is copied, so input of exactly 5242880
                // bytes passes, while any read that carries the total past it aborts with nothing
                // returned.
                total += read;
                if (total > 5242880) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            throw new IllegalArgumentException("Order backup exceeds the 5 MB limit");
        }
    }

    /**
     * Null lists count as empty. With two pending orders in the first list and one in the third,
     * the result is syncing(3, recovering); with zero pending the result is idle, whatever
     * recovering says.
     */
    public static SwapOrderSyncState computeSyncState(List swapOrders, List rangoOrders, List lifiOrders, boolean recovering) {
        int pending = 0;
        if (swapOrders != null) {
            for (SwapOrder order : (List<SwapOrder>) swapOrders) {
                if (isPendingSwap(order)) {
                    pending++;
                }
            }
        }
        if (rangoOrders != null) {
            for (RangoCrossChainOrder order : (List<RangoCrossChainOrder>) rangoOrders) {
                if (isPendingRango(order)) {
                    pending++;
                }
            }
        }
        if (lifiOrders != null) {
            for (LifiCrossChainOrder order : (List<LifiCrossChainOrder>) lifiOrders) {
                if (isPendingLifi(order)) {
                    pending++;
                }
            }
        }
        if (pending == 0) {
            return SwapOrderSyncState.idle();
        }
        return SwapOrderSyncState.syncing(pending, recovering);
    }

    public final void syncOrders() {
        // The stores are read synchronously on the calling thread, and the sync state is computed
        // from the same snapshot that is published, with recovering passed as false here.
        List swapOrders = swapOrderStore.getAll();
        List rangoOrders = rangoOrderStore.getAll();
        List lifiOrders = lifiOrderStore.getAll();

        swapOrdersLive.postValue(swapOrders);
        rangoOrdersLive.postValue(rangoOrders);
        lifiOrdersLive.postValue(lifiOrders);

        SwapOrderSyncState state = computeSyncState(swapOrders, rangoOrders, lifiOrders, false);
        syncStateLive.postValue(state);

        DisposableHandle sub = syncSubscription;
        if (sub == null || sub.isDisposed()) {
            // The first tick comes after 10 seconds and then every 10 seconds, with ticks observed
            // on the Android main thread.
            ObservableStream stream = ObservableStream.interval(10L, 10L, TimeUnit.SECONDS, LazyHolder.computation)
                .subscribeOn(LazyHolder.io);
            ObservableStream observeOn = stream.observeOn(AndroidSchedulers.mainThread());
            SwapOrderConsumer onNext = new SwapOrderConsumer(this, INITIAL_COUNT);
            SwapOrderConsumer onError = new SwapOrderConsumer(this, 3);
            DisposableHandle subscription = new DisposableHandle(onNext, onError, AppSchedulers.emptyAction);
            observeOn.subscribe(subscription);
            // Stored in a field rather than added to the bag, so onCleared disposes it separately.
            syncSubscription = subscription;
        }

        startRecovery();
    }

    public final void startRecovery() {
        if (recoveryStarted) {
            return;
        }
        recoveryStarted = true;
        // Recovery work is subscribed on LazyHolder.io and its result delivered on the main
        // thread; the observer goes into the bag, so clearing the view model cancels it.
        ResultMapper mapper = new ResultMapper(this, 21);
        Deferred deferred = new BlockingSingle(mapper, 3)
            .subscribeOn(LazyHolder.io)
            .observeOn(AndroidSchedulers.mainThread());
        SwapOrderConsumer onSuccess = new SwapOrderConsumer(this, 4);
        SwapOrderConsumer onFailure = new SwapOrderConsumer(this, 5);
        CallbackObserver observer = new CallbackObserver(1, onSuccess, onFailure);
        deferred.subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public final void onCleared() {
        // Clearing the bag ends any running recovery; the timer handle is disposed only while it
        // is still active.
        disposables.clear();
        DisposableHandle sub = syncSubscription;
        if (sub != null && !sub.isDisposed()) {
            DialogUtils.disposeSafely(syncSubscription);
        }
        super.onCleared();
    }
}
