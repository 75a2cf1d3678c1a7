package unnamed;

import com.taltalor.app.entity.lifi.Token;

/**
 * What a swap token selector asks its screen for: the token picker, the max amount, and a
 * refresh of the balances; the screen reports the picked token back through it.
 */
public interface TokenSelectorCallback {
    void showTokenPicker();

    void onTokenSelected(Token token);

    void applyMaxAmount();

    void refresh();

    /** A tap on the token chip opens the picker. */
    default void onSelectorClicked() {
        showTokenPicker();
    }
}
