package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;

/**
 * The emoji sequences the platform draws itself and asks apps not to replace, read through
 * reflection because older platforms may not have the call; an empty set when they don't.
 */
public final class LegacyImpl {
    private LegacyImpl() {
    }

    public static Set create() {
        try {
            Class consistency = Class.forName("android.text.EmojiConsistency");
            Method getter = consistency.getMethod("getEmojiConsistencySet");
            Object result = getter.invoke(null);
            if (!(result instanceof Set)) {
                return Collections.emptySet();
            }
            // Only codepoint sequences are usable; anything else means an unknown platform shape.
            for (Object item : (Set) result) {
                if (!(item instanceof int[])) {
                    return Collections.emptySet();
                }
            }
            return (Set) result;
        } catch (Throwable ignored) {
            return Collections.emptySet();
        }
    }
}
