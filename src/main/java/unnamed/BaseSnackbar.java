package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * A bar at the bottom of a screen that shows a short message and goes away by itself. All
 * snackbars of the app share one queue (SnackbarQueue.getInstance()), so a new one replaces the one
 * on screen instead of stacking over it.
 */
public abstract class BaseSnackbar {
    /** Snackbars are added, shown and removed on the main thread only. */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final ViewGroup targetParent;
    /** The bar itself; its first child is the content with the message and the action. */
    public final ViewGroup view;
    public final SnackbarContentLayout contentViewCallback;
    public int duration;
    public boolean hasAction;
    /** System bar insets, kept so the bar stays clear of the navigation bar. */
    public int bottomInset;
    public int leftInset;
    public int rightInset;
    private int originalBottomMargin;
    private int originalLeftMargin;
    private int originalRightMargin;

    public final SnackbarCallback callback = new SnackbarCallback() {
        @Override
        public void show() {
            MAIN.post(BaseSnackbar.this::showView);
        }

        @Override
        public void dismiss(int event) {
            MAIN.post(() -> hideView(event));
        }
    };

    public BaseSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        if (parent == null) {
            throw new IllegalArgumentException("Transient bottom bar must have non-null parent");
        }
        this.context = context;
        this.targetParent = parent;
        this.contentViewCallback = contentViewCallback;
        FrameLayout bar = new FrameLayout(context);
        bar.addView(content);
        this.view = bar;
        ViewGroup.MarginLayoutParams params = parent instanceof CoordinatorLayout
                ? new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
        } else {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
        }
        bar.setLayoutParams(params);
        this.originalBottomMargin = params.bottomMargin;
        this.originalLeftMargin = params.leftMargin;
        this.originalRightMargin = params.rightMargin;
        WindowInsetsListener insetsListener = new WindowInsetsListener(this);
        ViewCompat.setOnApplyWindowInsetsListener(bar, insetsListener::onApplyWindowInsets);
    }

    /** Queues this snackbar; it appears once the one on screen, if any, has gone. */
    public abstract void updateTimeout();

    public void show() {
        updateTimeout();
    }

    /** Dismisses with the given event, e.g. 1 after its action was clicked. */
    public void dismissWithEvent(int event) {
        SnackbarQueue.getInstance().dismiss(this.callback, event);
    }

    /** Applies the stored insets on top of the margins the bar was laid out with. */
    public void updateMargins() {
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        params.bottomMargin = this.originalBottomMargin + this.bottomInset;
        params.leftMargin = this.originalLeftMargin + this.leftInset;
        params.rightMargin = this.originalRightMargin + this.rightInset;
        this.view.requestLayout();
    }

    public final void showView() {
        if (this.view.getParent() == null) {
            this.targetParent.addView(this.view);
        }
        this.view.setVisibility(View.VISIBLE);
        SnackbarQueue.getInstance().onShown(this.callback);
    }

    public final void hideView(int event) {
        if (this.view.getParent() == null) {
            onViewHidden(event);
            return;
        }
        new WindowInsetsListener(this).hideView(this.view);
    }

    /** The bar has left the screen: the queue moves on and the view is detached. */
    public void onViewHidden(int event) {
        SnackbarQueue.getInstance().onDismissed(this.callback);
        ViewGroup parent = (ViewGroup) this.view.getParent();
        if (parent != null) {
            parent.removeView(this.view);
        }
    }
}
