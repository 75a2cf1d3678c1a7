/*
 * Groups Jackson-related helpers. Six shared instances differ only in kind and report no
 * annotation, size 0 and a null value. A factory wraps an annotated constructor or method in a
 * ReflectionAccessor after an optional access check. Other helpers map Strings to TextValue and
 * reject write nesting deeper than 1000.
 */
package unnamed;

import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedConstructor;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class JsonSingletonNode implements Serializable, AnnotationSource
{
    public static final JsonSingletonNode KIND_0 = new JsonSingletonNode(0);
    public static final JsonSingletonNode KIND_1 = new JsonSingletonNode(1);
    public static final JsonSingletonNode KIND_2 = new JsonSingletonNode(2);
    public static final JsonSingletonNode KIND_3 = new JsonSingletonNode(3);
    public static final JsonSingletonNode KIND_4 = new JsonSingletonNode(4);
    public static final JsonSingletonNode KIND_5 = new JsonSingletonNode(5);

    public final int kind;

    public JsonSingletonNode(int k) {
        kind = k;
    }

    @Override
    public Annotation getAnnotation(Class acls)
    {
        return null;
    }

    @Override
    public int size()
    {
        return 0;
    }

    public Object getValue()
    {
        return null;
    }

    /**
     * Constructor members wrap their Constructor. Any other member is cast to AnnotatedMethod, so
     * other types throw ClassCastException. The access check runs only when
     * CAN_OVERRIDE_ACCESS_MODIFIERS is enabled.
     */
    public static MemberAccessor createAccessor(MapperConfig<?> mod, AnnotatedMember m)
    {
        if((m instanceof AnnotatedConstructor))
        {
            Constructor constructor = ((AnnotatedConstructor)m).getAnnotated();
            if((mod.isEnabled(MapperFeature.CAN_OVERRIDE_ACCESS_MODIFIERS))) {
                ExceptionUtils.checkAccess(constructor, mod.isEnabled(MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
            }
            return new ReflectionAccessor(constructor);
        }
        Method method = ((AnnotatedMethod)m).getAnnotated();
        if((mod.isEnabled(MapperFeature.CAN_OVERRIDE_ACCESS_MODIFIERS))) {
            ExceptionUtils.checkAccess(method, mod.isEnabled
                  (MapperFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
        }
        return new ReflectionAccessor(method);
    }

    @Override
    public String toString() {
        // Kind 8 prints "null". Every other kind falls back to Object.toString, the class name
        // plus a hex hash.
        switch (this.kind) {
            case 8: {
                return "null";
            }
        }
        return super.toString();
    }

    public static TextValue ofString(String text)
    {
        // null stays null, and "" maps to the shared TextValue.EMPTY, so all empty strings share
        // one instance. Any other text gets a new TextValue.
        if (text == null) {
            return null;
        }
        if (text.isEmpty()) {
            return TextValue.EMPTY;
        }
        return new TextValue(text);
    }

    public static void checkNestingDepth(int depth) {
        try {
            // Depth 1000 passes and 1001 throws, with the message "Document nesting depth (1001)
            // exceeds the maximum allowed (1000, from
            // `StreamWriteConstraints.getMaxNestingDepth()`)".
            if (depth > 1000) {
                Object[] value = { depth, 1000, "`StreamWriteConstraints.getMaxNestingDepth()`" };
                throw new NestingDepthException(String.format("Document nesting depth (%d) exceeds the maximum allowed (%d, from %s)",
                      value));
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, unchanged, so callers see the NestingDepthException
            // itself and the method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so any Throwable passes through. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }

}
