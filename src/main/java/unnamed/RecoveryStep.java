package unnamed;

import com.taltalor.app.swap.SwapBridgeStatus;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderRecoveryService;
import com.taltalor.app.swap.SwapReceipt;

/**
 * One step of recovering a swap order, handed to SwapOrderRecoveryService's entry points. The
 * kind picks the step: 0 applies the bridge status, 1 falls back to the source receipt when the
 * bridge status failed, 2 applies the source receipt, 3 applies the fallback receipt.
 */
public final class RecoveryStep implements ThrowingFunction {
    public final SwapOrderRecoveryService service;
    public final SwapOrder order;
    public final int kind;

    public RecoveryStep(SwapOrderRecoveryService service, SwapOrder order, int kind) {
        this.service = service;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return SwapOrderRecoveryService.onBridgeStatus(service, order, (SwapBridgeStatus) value);
            case 1:
                return SwapOrderRecoveryService.onBridgeStatusError(service, order, (Throwable) value);
            case 2:
                return SwapOrderRecoveryService.onSourceReceipt(service, order, (SwapReceipt) value);
            default:
                return SwapOrderRecoveryService.onFallbackReceipt(service, order, (SwapReceipt) value);
        }
    }
}
