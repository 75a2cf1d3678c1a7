package unnamed;

/**
 * Runs after a view's fade-out has finished: mode 21 hides the selected-count badge of an asset
 * row, so the faded badge no longer takes up room.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int mode;

    public DelayedTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((AssetSelectViewHolder) target).textCount.setVisibility(android.view.View.GONE);
    }
}
