/*
 * A vertical LinearLayoutManager whose behaviour is chosen by kind, with owner cast to the type
 * that kind expects. Kind 0 serves a ViewPager2: it declines child-rectangle scroll requests,
 * sizes extra layout space from the pager's offscreen page limit, and reports each item as a
 * single collection cell for accessibility. Kind 1 serves a WalletFragment: after a layout that
 * shows more than one item, it starts the fragment's token refresh once. Any other kind, or any
 * method not handled for a kind, falls back to LinearLayoutManager's own behaviour. Because owner
 * is cast per kind, a kind paired with the wrong owner type fails with a ClassCastException.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.atomic.AtomicReference;

public final class PagerLayoutManager extends LinearLayoutManager {
    public final Object owner;
    public final int kind;

    public PagerLayoutManager(Object owner, int kind) {
        // The Context passed to the superclass is null; orientation starts vertical and not
        // reversed.
        super(null, RecyclerView.VERTICAL, false);
        this.kind = kind;
        this.owner = owner;
    }

    /** Always uses kind 1; the given kind is ignored. */
    public PagerLayoutManager(WalletFragment fragment, int kind) {
        super(null, RecyclerView.VERTICAL, false);
        this.kind = 1;
        this.owner = fragment;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        switch (kind) {
            case 0:
                // Returning false declines the request, so a child asking to be brought into view
                // does not scroll the list.
                return false;
            default:
                return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }

    @Override
    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        switch (kind) {
            case 0:
                ViewPager2 viewPager = (ViewPager2) owner;
                int offscreenPageLimit = viewPager.getOffscreenPageLimit();
                if (offscreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
                    super.calculateExtraLayoutSpace(state, extraLayoutSpace);
                } else {
                    // The pager's inner size along its scroll axis times the limit; for example, a
                    // horizontal pager 1080 px wide with 40 px padding on each side and a limit of
                    // 2 gives (1080 - 80) * 2 = 2000 px.
                    int pageSize = (viewPager.getOrientation() == RecyclerView.HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom()) * offscreenPageLimit;
                    // Index 0 is the extra space before the visible items and index 1 the space
                    // after them, so both sides get the same amount.
                    extraLayoutSpace[1] = pageSize;
                    extraLayoutSpace[0] = pageSize;
                }
                break;
            default:
                super.calculateExtraLayoutSpace(state, extraLayoutSpace);
                break;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
        switch (kind) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(recycler, state, info);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(recycler, state, info);
                break;
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler, RecyclerView.State state, View host, AccessibilityNodeInfoCompat info) {
        switch (kind) {
            case 0:
                ViewPager2 viewPager = (ViewPager2) owner;
                // The item's adapter position goes on the axis the pager scrolls along and the
                // other axis gets 0: item 3 of a horizontal pager becomes row 0, column 3.
                int rowIndex;
                if (viewPager.getOrientation() == RecyclerView.VERTICAL) {
                    rowIndex = getPosition(host);
                } else {
                    rowIndex = 0;
                }
                int columnIndex;
                if (viewPager.getOrientation() == RecyclerView.HORIZONTAL) {
                    columnIndex = getPosition(host);
                } else {
                    columnIndex = 0;
                }
                // Each item spans one row and one column and is not marked as a heading.
                info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(rowIndex, 1, columnIndex, 1, false));
                break;
            default:
                super.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info);
                break;
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        switch (kind) {
            case 1:
                // The superclass runs first so the visible positions read below reflect the
                // finished layout.
                super.onLayoutCompleted(state);
                int firstVisible = findFirstVisibleItemPosition();
                int lastVisible = findLastVisibleItemPosition();
                // Two or more positions from first to last make this true; with nothing visible
                // both finders return -1, giving -1 - -1 + 1 = 1, which is false.
                boolean multipleVisible = lastVisible - firstVisible + 1 > 1;
                WalletFragment fragment = (WalletFragment) owner;
                // The flag is set before any refresh work and lives on the fragment, so later
                // layouts skip this block for the rest of that fragment's life.
                if (!fragment.tokenRefreshStarted && multipleVisible) {
                    fragment.tokenRefreshStarted = true;
                    fragment.viewModel.onItemsShown();
                    WalletTokenSync repository = fragment.viewModel.tokenSync;
                    AtomicReference subscription = repository.refreshSubscription;
                    // A new refresh starts only when there is no subscription or the existing one
                    // reports it is disposed, so a refresh already running is not started again.
                    if (subscription == null || ((Disposable) subscription).isDisposed()) {
                        repository.refreshTokens();
                    }
                }
                break;
            default:
                super.onLayoutCompleted(state);
                break;
        }
    }

    @Override
    public boolean performAccessibilityAction(RecyclerView.Recycler recycler, RecyclerView.State state, int action, Bundle args) {
        switch (kind) {
            case 0:
                return super.performAccessibilityAction(recycler, state, action, args);
            default:
                return super.performAccessibilityAction(recycler, state, action, args);
        }
    }
}
