package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * With kind 0 the owner must be a ViewPager2, and with kind 1 a WalletFragment. Any other kind
 * defers every override to the superclass.
 */
public final class PagerLayoutManager extends LinearLayoutManager {
    public final Object owner;
    public final int kind;

    public PagerLayoutManager(Object owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    /** Always uses kind 1; the given kind is ignored. */
    public PagerLayoutManager(WalletFragment fragment, int kind) {
        super(1);
        this.kind = 1;
        this.owner = fragment;
    }

    @Override
    public boolean A0(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        switch (kind) {
            case 0:
                // Kind 0 returns false without calling the superclass.
                return false;
            default:
                return super.A0(parent, child, rect, immediate, focusedChildVisible);
        }
    }

    @Override
    public void Q0(LayoutPassState state, int[] extraLayoutSpace) {
        switch (kind) {
            case 0:
                ViewPager2 viewPager = (ViewPager2) owner;
                int offscreenPageLimit = viewPager.getOffscreenPageLimit();
                if (offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
                    super.Q0(state, extraLayoutSpace);
                } else {
                    int pageSize = viewPager.getPageSize() * offscreenPageLimit;
                    extraLayoutSpace[1] = pageSize;
                    extraLayoutSpace[0] = pageSize;
                }
                break;
            default:
                super.Q0(state, extraLayoutSpace);
                break;
        }
    }

    @Override
    public void g0(ViewRecycler recycler, LayoutPassState state, NodeInfo info) {
        switch (kind) {
            case 0:
                super.g0(recycler, state, info);
                ((ViewPager2) owner).t0.getClass();
                break;
            default:
                super.g0(recycler, state, info);
                break;
        }
    }

    @Override
    public void h0(ViewRecycler recycler, LayoutPassState state, View host, NodeInfo info) {
        switch (kind) {
            case 0:
                ViewPager2 viewPager = (ViewPager2) ((ViewPager2) owner).t0.e;
                int rowIndex;
                // Only the axis matching the orientation takes the index from the host. The other
                // axis stays 0, and both spans are 1.
                if (viewPager.getOrientation() == RecyclerView.VERTICAL) {
                    viewPager.g0.getClass();
                    rowIndex = androidx.recyclerview.widget.a.R(host);
                } else {
                    rowIndex = 0;
                }
                int columnIndex;
                if (viewPager.getOrientation() == RecyclerView.HORIZONTAL) {
                    viewPager.g0.getClass();
                    columnIndex = androidx.recyclerview.widget.a.R(host);
                } else {
                    columnIndex = 0;
                }
                info.j(CollectionItemInfoFactory.a(false, rowIndex, 1, columnIndex, 1));
                break;
            default:
                super.h0(recycler, state, host, info);
                break;
        }
    }

    @Override
    public void q0(LayoutPassState state) {
        switch (kind) {
            case 1:
                super.q0(state);
                int firstVisible = a1();
                int lastVisible = b1();
                // For example, first 0 and last 0 give a count of 1, which does not start the
                // refresh.
                boolean multipleVisible = lastVisible - firstVisible + 1 > 1;
                WalletFragment fragment = (WalletFragment) owner;
                // The fragment flag makes this run at most once per fragment, even though layout
                // completes repeatedly.
                if (!fragment.tokenRefreshStarted && multipleVisible) {
                    fragment.tokenRefreshStarted = true;
                    fragment.viewModel.onItemsShown();
                    WalletTokenSync repository = fragment.viewModel.tokenSync;
                    AtomicReference subscription = repository.refreshSubscription;
                    // A refresh starts only when no subscription exists or the previous one has
                    // finished.
                    if (subscription == null || ((DisposableReference) subscription).isDone()) {
                        repository.refreshTokens();
                    }
                }
                break;
            default:
                super.q0(state);
                break;
        }
    }

    @Override
    public boolean v0(ViewRecycler recycler, LayoutPassState state, int action, Bundle args) {
        switch (kind) {
            case 0:
                ((ViewPager2) owner).t0.getClass();
                return super.v0(recycler, state, action, args);
            default:
                return super.v0(recycler, state, action, args);
        }
    }
}
