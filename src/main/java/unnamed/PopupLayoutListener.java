/*
 * Global-layout callback that keeps one of five kinds of popup or widget in step with layout,
 * chosen by the type code: 0 a spinner, 1 an anchored popup, 2 a multi-select dropdown, 3 a
 * sign-data widget, and any other value a list popup. The popup cases refresh their content while
 * the anchor is still shown and dismiss the popup otherwise. The spinner and widget cases
 * unregister the listener after running; the others run on every layout pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.taltalor.app.widget.SignDataWidget;

import java.util.ArrayList;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Must match the class of target, since each branch casts target without checking.
     */
    public final int type;
    public final Object target;

    public PopupLayoutListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        if(this.type != 0) {
            if(this.type != 1) {
                if(this.type != 2) {
                    if(this.type != 3) {
                        ListPopupView listPopupView = (ListPopupView) this.target;
                        DropDownHost dropDown = listPopupView.dropDown;
                        // Does nothing while the popup is hidden or its dropdown is already
                        // dismissed.
                        if(!listPopupView.isShowing() || dropDown.dismissed) {
                            return;
                        }

                        View anchor = listPopupView.anchor;
                        // A missing or hidden anchor dismisses the popup instead of refreshing it.
                        if(anchor != null && anchor.isShown()) {
                            dropDown.refresh();
                        } else {
                            listPopupView.dismiss();
                        }
                    } else {
                        SignDataWidget signDataWidget = (SignDataWidget) this.target;
                        View scrollView = signDataWidget.scrollView;
                        // Scrollable content has to be scrolled before the primary button is
                        // enabled; the new scroll listener wraps this listener.
                        if(scrollView.canScrollVertically(1) || scrollView.canScrollVertically(-1)) {
                            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangeListener(this));
                        } else {
                            // nothing to scroll, so the content counts as read
                            signDataWidget.signInCallback.sheet.buttonBar.setPrimaryButtonEnabled(true);
                        }

                        // Runs once: removed after the first layout pass, whichever branch ran.
                        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                } else {
                    MultiSelectDropDown multiSelectDropDown = (MultiSelectDropDown) this.target;
                    ArrayList<RequestContext> items = multiSelectDropDown.items;
                    // Only the first item's owner is checked for dismissal; an empty list skips
                    // the refresh.
                    if(multiSelectDropDown.isShowing() && items.size() > 0 && !items.get(0).owner.dismissed) {
                        View anchorView = multiSelectDropDown.anchorView;
                        if(anchorView != null && anchorView.isShown()) {
                            for(Object object : items) {
                                ((RequestContext)object).owner.refresh();
                            }
                        } else {
                            multiSelectDropDown.dismiss();
                        }
                    }
                }
            } else {
                AnchoredPopup popup = (AnchoredPopup) this.target;
                View anchorView = popup.anchorView;
                // getGlobalVisibleRect also fills visibleRect; a false result means no part of the
                // anchor is visible, and the popup is dismissed.
                if(anchorView.isAttachedToWindow() && anchorView.getGlobalVisibleRect(popup.visibleRect)) {
                    popup.updateLocation();
                    popup.refresh();
                } else {
                    popup.dismiss();
                }
            }
        } else {
            DropDownSpinner dropDownSpinner = (DropDownSpinner) this.target;
            // Text direction and alignment are pushed to the dropdown helper only while the popup
            // is not showing.
            if(!dropDownSpinner.getInternalPopup().isShowing()) {
                dropDownSpinner.dropDownHelper.updateLayout(dropDownSpinner.getTextDirection(), dropDownSpinner.getTextAlignment());
            }

            ViewTreeObserver viewTreeObserver = dropDownSpinner.getViewTreeObserver();
            if(viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }
    }
}
