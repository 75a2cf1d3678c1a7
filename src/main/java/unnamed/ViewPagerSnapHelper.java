/*
 * Pager snap helper tied to a ViewPager2. It keeps the pager it is given and passes snap-view
 * lookup to PagerSnapHelper unchanged.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerSnapHelper extends PagerSnapHelper {
    public final ViewPager2 pager;

    @Override
    public final View findSnapView(RecyclerView.LayoutManager aVar) {
        return super.findSnapView(aVar);
    }

    public ViewPagerSnapHelper(ViewPager2 viewPager2) {
        this.pager = viewPager2;
    }
}
