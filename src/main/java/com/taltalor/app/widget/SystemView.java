package com.taltalor.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmusdt.wallet.R;

/**
 * Stands over a screen's list and shows its state: a progress spinner while loading, an error box
 * with a retry button, or an empty-state container. While the list has rows, progress is shown by
 * the list's swipe-refresh instead of the full spinner.
 */
public class SystemView extends FrameLayout {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public View progressLayout;
    public View errorBox;
    public TextView messageText;
    public Button tryAgainButton;
    public FrameLayout emptyContainer;
    /** Told when the retry button is tapped; the button shows only when it is set. */
    public View.OnClickListener retryListener;

    public SystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_system_view, this);
    }

    /** Binds the child views; the screen calls it once its layout is set. */
    public void setup() {
        progressLayout = findViewById(R.id.progress_layout);
        errorBox = findViewById(R.id.layout_error);
        messageText = findViewById(R.id.message);
        tryAgainButton = findViewById(R.id.try_again);
        emptyContainer = findViewById(R.id.layout_empty);
        tryAgainButton.setOnClickListener(v -> {
            if (retryListener != null) retryListener.onClick(v);
        });
        hide();
    }

    private boolean hasRows() {
        return recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0;
    }

    public void showProgress(Boolean show) {
        if (progressLayout == null) setup();
        if (Boolean.TRUE.equals(show) && hasRows()) {
            if (swipeRefresh != null) swipeRefresh.setRefreshing(true);
            return;
        }
        if (Boolean.TRUE.equals(show)) {
            hideAll();
            progressLayout.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
            hide();
        }
    }

    /** Takes the view away so the list underneath is seen. */
    public void hide() {
        hideAll();
        setVisibility(View.GONE);
    }

    /** Hides every state but keeps the view itself, for the caller to show one state. */
    public void hideAll() {
        if (progressLayout == null) setup();
        setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        errorBox.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the screen's status message in the error box, with the retry button when a retry
     * listener is set; no message takes the view away.
     */
    public void onSystemStatus(String message) {
        if (message == null || message.isEmpty()) {
            hide();
            return;
        }
        hideAll();
        messageText.setText(message);
        tryAgainButton.setVisibility(retryListener != null ? View.VISIBLE : View.GONE);
        errorBox.setVisibility(View.VISIBLE);
    }

    /** Back to a blank state before the empty view is shown again. */
    public void reset() {
        hideAll();
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
    }
}
