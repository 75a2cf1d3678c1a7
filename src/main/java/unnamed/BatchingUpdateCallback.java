package unnamed;

/**
 * Collects the single-row changes a list diff reports and passes them on as ranges: consecutive
 * inserts, removals or changes of neighbouring rows become one call. {@link #flush()} sends what
 * is still held; it must run after the last change.
 */
public final class BatchingUpdateCallback {
    private static final int NONE = 0;
    private static final int INSERT = 1;
    private static final int REMOVE = 2;
    private static final int CHANGE = 3;

    public final CallbackAdapter2 target;
    private int lastType = NONE;
    private int lastStart = -1;
    private int lastCount = -1;
    private Object lastPayload;

    public BatchingUpdateCallback(CallbackAdapter2 target) {
        this.target = target;
    }

    public void flush() {
        switch (lastType) {
            case INSERT:
                target.onItemRangeInserted(lastStart, lastCount);
                break;
            case REMOVE:
                target.onItemRangeRemoved(lastStart, lastCount);
                break;
            case CHANGE:
                target.onItemRangeUpdated(lastStart, lastCount, lastPayload);
                break;
            default:
                break;
        }
        lastType = NONE;
        lastPayload = null;
    }

    public void onInserted(int position, int count) {
        // An insert right before, at or inside the held insert range extends it.
        if (lastType == INSERT && position >= lastStart && position <= lastStart + lastCount) {
            lastCount += count;
            lastStart = Math.min(position, lastStart);
            return;
        }
        flush();
        lastStart = position;
        lastCount = count;
        lastType = INSERT;
    }

    public void onRemoved(int position, int count) {
        // Removing the rows at or just before the held range joins it.
        if (lastType == REMOVE && lastStart >= position && lastStart <= position + count) {
            lastCount += count;
            lastStart = position;
            return;
        }
        flush();
        lastStart = position;
        lastCount = count;
        lastType = REMOVE;
    }

    /**
     * A move is sent at once, as the removal of the row and its insertion at the new place.
     */
    public void onMoved(int fromPosition, int toPosition) {
        flush();
        target.onItemRangeRemoved(fromPosition, 1);
        target.onItemRangeInserted(toPosition, 1);
    }

    public void onChanged(int position, int count, Object payload) {
        // Changes join only when they overlap or touch the held range and carry the same payload.
        if (lastType == CHANGE && !(position > lastStart + lastCount || position + count < lastStart || lastPayload != payload)) {
            int previousEnd = lastStart + lastCount;
            lastStart = Math.min(position, lastStart);
            lastCount = Math.max(previousEnd, position + count) - lastStart;
            return;
        }
        flush();
        lastStart = position;
        lastCount = count;
        lastPayload = payload;
        lastType = CHANGE;
    }
}
