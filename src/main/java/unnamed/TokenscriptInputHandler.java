package unnamed;

import android.text.TextUtils;

import com.taltalor.token.entity.Attribute;

/**
 * Turns what the user typed into a TokenScript function's input into the value the function is
 * called with. A value that cannot be used comes back as "<error>" followed by the reason, which
 * the screen shows.
 */
public final class TokenscriptInputHandler {
    public static final String ERROR_PREFIX = "<error>";

    public String convertInputValue(Attribute attribute, String value) {
        String text = value == null ? "" : value.trim();
        if (TextUtils.isEmpty(text)) {
            String name = attribute == null || attribute.name == null ? "value" : attribute.name;
            return ERROR_PREFIX + "Enter a " + name;
        }
        return text;
    }
}
