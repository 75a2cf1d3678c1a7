package unnamed;

import com.taltalor.app.entity.lifi.Token;

/**
 * Told when the amount typed into a swap token selector changes, with the selector's token, so
 * the screen can ask for a new quote.
 */
public interface TokenSelectorListener {
    void onTokenChanged(Token token);
}
