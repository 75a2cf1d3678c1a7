/*
 * Identifies a reflective Method by its name and an index, by default its parameter count, so it
 * can serve as a hash key. The constructor also makes the method accessible.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
    public final int index;
    public final Method method;

    /** The key of a method by its name and its number of parameters. */
    public MethodKey(Method method) {
        this(method, method.getParameterCount());
    }

    public MethodKey(Method method, int index) {
        super();
        this.index = index;
        this.method = method;
        method.setAccessible(true);
    }

    @Override  // java.lang.Object
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }

        if(!(object instanceof MethodKey)) {
            return false;
        }

        // The declaring class and the parameter types are ignored: foo(int) and foo(String) give
        // equal keys under the default index.
        if(this.index != ((MethodKey)object).index) {
            return false;
        }

        return this.method.getName().equals(((MethodKey)object).method.getName());
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        // Consistent with equals, because both use only the name and the index.
        return this.method.getName().hashCode() + this.index * 0x1F;
    }
}
