/*
 * Function over Token whose behavior is chosen by mode: mode 0 gives a Boolean filter value and
 * every other mode gives a String label, so callers must expect the result type of the mode they
 * built.
 */
package unnamed;

import android.text.TextUtils;

import com.taltalor.app.entity.tokens.Token;

import java.util.function.Function;

public final class TokenMapper implements Function {
    public final int mode;
    public final MultiTypeAdapter owner;

    public TokenMapper(MultiTypeAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object t) {
        Token token = (Token) t;
        switch (mode) {
            case 0: {
                // true when the token has no positive balance
                boolean hasBalance = false;
                // A RuntimeException from reading the balance counts as no balance, so the result
                // is true; for example, raw 0 gives true and raw 5 gives false.
                try {
                    if (token.getBalanceRaw().signum() > 0) {
                        hasBalance = true;
                    }
                } catch (RuntimeException e) {
                }
                return !hasBalance;
            }
            default: {
                // display label: the name, else the symbol, else empty
                String label;
                if (TextUtils.isEmpty(token.getName())) {
                    label = token.getSymbol();
                    // A null symbol becomes "", so the label is never null; for example, an empty
                    // name and symbol USDT give "USDT".
                    if (label == null) {
                        label = "";
                    }
                } else {
                    label = token.getName();
                }
                return label;
            }
        }
    }
}
