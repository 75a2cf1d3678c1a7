package unnamed;

import androidx.lifecycle.Observer;

/**
 * Receives a value from live data or from a one-shot result. Implementers answer whichever of
 * the two calls their kind expects; a value observed on live data reaches onResult unless
 * onChanged is overridden.
 */
public interface ClickCallback extends Observer<Object> {
    @Override
    default void onChanged(Object value) {
        onResult(value);
    }

    default void onResult(Object value) {
    }
}
