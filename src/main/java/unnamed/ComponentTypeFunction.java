/*
 * Kotlin function-reference object wrapping Class.getComponentType, so a Class can be mapped to
 * its array element type through the Function1 interface by way of the shared INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ComponentTypeFunction extends kotlin.jvm.internal.FunctionReferenceImpl implements Function1 {
    public static final ComponentTypeFunction INSTANCE = new ComponentTypeFunction(1, Class.class, "getComponentType", "getComponentType()Ljava/lang/Class;", 0);

    public ComponentTypeFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        Class p0 = (Class) obj;
        zf2.k(p0, "p0");
        // Per Class.getComponentType, this returns null when p0 is not an array class.
        return p0.getComponentType();
    }
}
