package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.taltalor.app.entity.tokens.Token;

/**
 * A token as it is loaded again from its contract; screens redraw from each new value.
 */
public final class TokenLiveData extends MutableLiveData<Token> {
}
