/*
 * Holds three reflected methods, for getting, setting and removing, each fixed in a final public
 * field at construction.
 */
package unnamed;

import java.lang.reflect.Method;

public final class AccessorMethods {
    public final Method getMethod;
    public final Method setMethod;
    public final Method removeMethod;

    public AccessorMethods(Method getM, Method setM, Method rmM) {
        super();
        this.getMethod = getM;
        this.setMethod = setM;
        this.removeMethod = rmM;
    }
}
