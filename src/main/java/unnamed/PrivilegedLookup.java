package unnamed;

import java.security.PrivilegedAction;
import java.security.Security;

/**
 * Reads one setting inside a privileged block. Kind 2 reads the security properties, which an
 * installation sets for the whole runtime; kind 3 reads the system properties.
 */
public final class PrivilegedLookup implements PrivilegedAction<Object> {
    public final int kind;
    public final String name;

    public PrivilegedLookup(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public Object run() {
        switch (kind) {
            case 2:
                return Security.getProperty(name);
            case 3:
                return System.getProperty(name);
            default:
                throw new IllegalStateException("unknown property source " + kind);
        }
    }
}
