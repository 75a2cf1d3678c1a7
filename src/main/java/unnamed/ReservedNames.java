package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Kotlin's hard keywords: a name spelled like one must be backticked when it is written out as
 * source, or it would read as the keyword.
 */
public final class ReservedNames {
    public static final Set<String> keywords = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "package", "as", "typealias", "class", "this", "super", "val", "var", "fun", "for",
            "null", "true", "false", "is", "in", "throw", "return", "break", "continue", "object",
            "if", "try", "else", "while", "do", "when", "interface", "typeof")));

    private ReservedNames() {
    }
}
