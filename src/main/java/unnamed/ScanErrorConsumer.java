package unnamed;

import timber.log.Timber;

/**
 * Error side of one network's token query in the add-token scan. A failed network only means
 * the token was not found there, so the failure is logged and the other networks go on.
 */
public final class ScanErrorConsumer implements ThrowingConsumer<Throwable> {
    public final AddTokenModel model;
    public final int kind;

    public ScanErrorConsumer(AddTokenModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Timber.w(error, "Token query failed on one network");
    }
}
