package unnamed;

import com.taltalor.app.entity.lifi.Token;

/**
 * Takes the token the user picked in a swap token list.
 */
public interface LifiTokenStore {
    void onTokenChosen(Token token);
}
