package unnamed;

/**
 * Runs once the activity page's new view is attached: the filters the page already had are put
 * back on its chips, and the list is built with them.
 */
public final class ActivityFragmentRunnable implements Runnable {
    public final ActivityFragment fragment;
    public final int kind;

    public ActivityFragmentRunnable(ActivityFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActivityFragment fragment = this.fragment;
        if (fragment.getView() == null) return;
        int chain = fragment.chainFilter;
        fragment.applyFilters(chain >= 1 && chain <= 4 ? ValueUtils.chainTypeName(chain) : null, fragment.counterpartyFilter);
    }
}
