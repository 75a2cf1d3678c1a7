package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Snap helper bound to the ViewPager2 given at construction.
 */
public final class ViewPagerSnapHelper extends BaseSnapHelper {
    public final ViewPager2 pager;

    /**
     * The snap view comes entirely from the base lookup.
     */
    @Override // unnamed.BaseSnapHelper
    public final View findSnapView(androidx.recyclerview.widget.a aVar) {
        Object state = this.pager.n0.m;
        return super.findSnapView(aVar);
    }

    public ViewPagerSnapHelper(ViewPager2 viewPager2) {
        this.pager = viewPager2;
    }
}
