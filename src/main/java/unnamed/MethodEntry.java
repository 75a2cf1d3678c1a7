package unnamed;

import java.lang.reflect.Method;

/**
 * A method being collected: the context its types resolve in, the method (null while only a
 * mix-in has named it) and the annotations gathered so far.
 */
public final class MethodEntry {
    public TypeContext context;
    public Method method;
    public TelemetryFeatures annotations;

    public MethodEntry(TypeContext context, Method method, TelemetryFeatures annotations) {
        this.context = context;
        this.method = method;
        this.annotations = annotations;
    }
}
