/*
 * Looks up string settings by name: first a privileged lookup, then an optional map set for the
 * current thread, then a second privileged lookup. The int and boolean helpers both go through
 * getProperty.
 */
package unnamed;

import java.security.AccessControlException;
import java.security.AccessController;
import java.util.Map;

public abstract class PropertyReader {
    /**
     * Each thread may store its own Map of names to strings here. A thread that never sets one
     * gets null, and that step of the lookup is skipped.
     */
    public static final ThreadLocal threadLocalProperties = new ThreadLocal<>();

    public static int getIntProperty(final int defVal, final String name) {
        final String s = getProperty(name);
        // The default is used only when no value is found. A value that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        return s != null ? Integer.parseInt(s) : defVal;
    }

    // Order: privileged lookup, then thread-local overrides, then the fallback privileged lookup.
    public static String getProperty(final String name) {

        String val = (String) AccessController.doPrivileged(new PrivilegedLookup(2, name));
        if (val != null) {
            return val;
        }

        Map tlProps = (Map) threadLocalProperties.get();
        if (tlProps != null) {
            val = (String) tlProps.get(name);
            if (val != null) {
                return val;
            }
        }

        return (String) AccessController.doPrivileged(new PrivilegedLookup(3, name));

    }

    public static boolean getBooleanProperty(final String name) {
        try {
            return isTrueString(getProperty(name));
        } catch (AccessControlException e) {
            return false;
        }
    }

    public static boolean isTrueString(String s) {
        // Matches "true" in any letter case, character by character, with no new strings. "TrUe"
        // passes, but " true" fails on length.
        return (s != null
                && s.length() == 4
                && (s.charAt(0) == 't' || s.charAt(0) == 'T')
                && (s.charAt(1) == 'r' || s.charAt(1) == 'R')
                && (s.charAt(2) == 'u' || s.charAt(2) == 'U')
                && (s.charAt(3) == 'e' || s.charAt(3) == 'E'));
    }
}
