/*
 * Hands the layout manager to OrientationHelperBase and shares one PaddingSpec built with 26.
 */
package unnamed;

public final class ViewHolderAdapter extends OrientationHelperBase {
    public static final PaddingSpec DEFAULT_PADDING = new PaddingSpec(26);
    public ViewHolderAdapter(LayoutManagerHost layoutManager) {
        super(layoutManager);
    }
}
