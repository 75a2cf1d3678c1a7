package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the result of a screen or contract launched for a result. Implementers that are
 * registered only for other callbacks keep the empty answer.
 */
public interface ImportWalletListener extends ActivityResultCallback<Object> {
    @Override
    default void onActivityResult(Object result) {
    }
}
