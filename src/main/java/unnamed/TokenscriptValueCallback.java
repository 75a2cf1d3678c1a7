package unnamed;

import com.taltalor.token.entity.Attribute;
import com.taltalor.token.entity.TokenscriptElement;

/**
 * Receives the value the user typed for a TokenScript input attribute, once it is known, so the
 * screen can convert it and count down the inputs still missing.
 */
public interface TokenscriptValueCallback {
    void applyTokenscriptValue(String value, TokenscriptElement element, Attribute attr);
}
