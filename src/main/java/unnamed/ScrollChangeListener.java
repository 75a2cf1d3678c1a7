package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.taltalor.app.widget.SignDataWidget;

/**
 * Enables signing once the user has scrolled the data to sign to its end, so the whole message
 * has been on screen before it can be confirmed.
 */
public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final PopupLayoutListener owner;

    public ScrollChangeListener(PopupLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged() {
        SignDataWidget signDataWidget = (SignDataWidget) owner.target;
        View scrollView = signDataWidget.scrollView;
        if (!scrollView.canScrollVertically(1)) {
            signDataWidget.signInCallback.sheet.buttonBar.setPrimaryButtonEnabled(true);
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }
}
