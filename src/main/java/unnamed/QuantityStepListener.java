/*
 * Forwards a click on one of the selector's step buttons: direction 0 calls decrement and any
 * other value calls increment, so one class serves both buttons.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.widget.QuantitySelector;

/**
 * The quantity selector's minus (direction 0) and plus (any other direction) buttons.
 */
public final class QuantityStepListener implements View.OnClickListener {
    public final QuantitySelector selector;
    public final int direction;

    public QuantityStepListener(QuantitySelector selector, int direction) {
        this.selector = selector;
        this.direction = direction;
    }

    @Override
    public void onClick(View view) {
        if (direction == 0) {
            selector.decrement();
        } else {
            selector.increment();
        }
    }
}
