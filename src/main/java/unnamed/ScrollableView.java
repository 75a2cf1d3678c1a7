package unnamed;

import android.view.View;

import com.taltalor.app.entity.tokens.Token;

import java.math.BigInteger;
import java.util.List;

/**
 * Receives taps on token rows and icons (with the token ids the row stands for, or null for the
 * whole token) and on a sheet's primary and secondary buttons. Hosts implement the parts they use.
 */
public interface ScrollableView {
    default void onTokenClick(View view, Token token, List<BigInteger> tokenIds) {
        onTokenSelected(token, tokenIds);
    }

    default void onTokenSelected(Token token, List<BigInteger> tokenIds) {
    }

    default void onPrimaryAction() {
    }

    default void onSecondaryAction() {
    }
}
