package unnamed;

/**
 * Hears that a pager settled on a new page.
 */
public interface PageChangeListener {
    void onPageSelected(int position);
}
