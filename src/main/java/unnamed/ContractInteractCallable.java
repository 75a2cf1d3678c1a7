/*
 * Adapts a ContractInteract to Callable, so it can be submitted to an executor. The selector picks
 * the static call: zero runs callPrimary, and any other value, negative ones included, runs
 * callSecondary. call returns that result unchanged.
 */
package unnamed;

import com.taltalor.app.entity.ContractInteract;

import java.util.concurrent.Callable;

public final class ContractInteractCallable implements Callable {
    public final int selector;
    public final ContractInteract interact;

    public ContractInteractCallable(ContractInteract contractInteract, int i) {
        this.selector = i;
        this.interact = contractInteract;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.selector) {
            case 0:
                return ContractInteract.callPrimary(this.interact);
            default:
                return ContractInteract.callSecondary(this.interact);
        }
    }
}
