/*
 * Focus-change listener shared by several input widgets. The kind chooses both the type the target
 * is cast to and the reaction. Kind 0 expands an address bar on gaining focus when the bar is set
 * to do so. Kind 1 recomputes an amount controller's visibility on any change. Kind 2 records
 * focus on a text field and refreshes its icon, and resets the icon and popup state when focus is
 * lost. Kind 3 passes the event to InputAddress. Kind 4 updates an amount input only when it gains
 * focus. Any other kind clears the presenter's input focus and, on gain, notifies the payment
 * callback.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.widget.AddressBar;
import com.taltalor.app.widget.InputAddress;
import com.taltalor.app.widget.InputAmount;

public final class MultiFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public MultiFocusListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                // A target whose type does not match the kind throws ClassCastException, here and
                // in each branch below.
                AddressBar addressBar = (AddressBar) this.target;
                if (hasFocus) {
                    if (addressBar.expandOnFocus) {
                        addressBar.expand();
                        return;
                    }
                    return;
                }
                addressBar.getClass();
                return;
            case 1:
                AmountController amountController = (AmountController) this.target;
                // Runs on both gain and loss, because visibility comes from shouldShow rather than
                // from hasFocus.
                amountController.updateVisibility(amountController.shouldShow());
                return;
            case 2:
                AccessibleTextField accessibleTextField = (AccessibleTextField) this.target;
                // The flag is updated before refreshIconState runs, so any read of it during the
                // refresh sees the new value.
                accessibleTextField.hasFocus = hasFocus;
                accessibleTextField.refreshIconState();
                if (hasFocus) {
                    return;
                }
                accessibleTextField.setIconChecked(false);
                accessibleTextField.popupDirty = false;
                return;
            case 3:
                InputAddress.handleFocusChange((InputAddress) this.target, hasFocus);
                return;
            case 4:
                InputAmount inputAmount = (InputAmount) this.target;
                int defaultValue2 = InputAmount.DEFAULT_VALUE;
                if (hasFocus) {
                    inputAmount.updateFocusState(false);
                    return;
                }
                return;
            default:
                FragmentPresenter fragmentPresenter = (FragmentPresenter) this.target;
                // The input view's focus is cleared for both gain and loss, before the callback is
                // called.
                fragmentPresenter.inputView.clearFocus();
                if (hasFocus) {
                    // The holder's callback must be an ActionPaymentCallback, otherwise this cast
                    // throws.
                    ActionPaymentCallback actionPaymentCallback = (ActionPaymentCallback) fragmentPresenter.callbackHolder.callback;
                    actionPaymentCallback.onInputFocused();
                    return;
                }
                return;
        }
    }
}
