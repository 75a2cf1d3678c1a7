package unnamed;

import com.taltalor.app.entity.tokens.Token;

import java.util.concurrent.Callable;

/**
 * Hands back a token whose details need no refresh as it is, so it takes the same path as the
 * tokens whose details are fetched again.
 */
public final class TokenFallbackTask implements Callable<Token> {
    public final Token token;
    public final int kind;

    public TokenFallbackTask(Token token, int kind) {
        this.token = token;
        this.kind = kind;
    }

    @Override
    public final Token call() {
        return token;
    }
}
