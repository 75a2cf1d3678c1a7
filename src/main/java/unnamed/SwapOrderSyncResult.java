package unnamed;

import java.util.List;

/**
 * Snapshot of all three swap order stores after a recovery pass; complete is false while some
 * orders could not be checked.
 */
public final class SwapOrderSyncResult {
    public final List swapOrders;
    public final List rangoOrders;
    public final List lifiOrders;
    public final boolean complete;

    public SwapOrderSyncResult(List swapOrders, List rangoOrders, List lifiOrders, boolean complete) {
        this.swapOrders = swapOrders;
        this.rangoOrders = rangoOrders;
        this.lifiOrders = lifiOrders;
        this.complete = complete;
    }
}
