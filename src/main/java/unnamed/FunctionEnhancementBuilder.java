package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the enhancement of one predefined function: its parameter types in order and its
 * return type, each with the qualifiers of its type arguments.
 */
public final class FunctionEnhancementBuilder {
    public final String functionName;
    public final List<Map.Entry<String, TypeEnhancementInfo>> parameters = new ArrayList<>();
    public Map.Entry<String, TypeEnhancementInfo> returnType;

    public FunctionEnhancementBuilder(String functionName) {
        zf2.k(functionName, "functionName");
        this.functionName = functionName;
    }

    /** Adds the next parameter; qualifiers[i] applies to the i-th type of it. */
    public final void a(String type, JavaTypeQualifiers... qualifiers) {
        zf2.k(type, "type");
        zf2.k(qualifiers, "qualifiers");
        this.parameters.add(new AbstractMap.SimpleImmutableEntry<>(type, info(qualifiers)));
    }

    /** Sets the return type; qualifiers[i] applies to the i-th type of it. */
    public final void c(String type, JavaTypeQualifiers... qualifiers) {
        zf2.k(type, "type");
        zf2.k(qualifiers, "qualifiers");
        this.returnType = new AbstractMap.SimpleImmutableEntry<>(type, info(qualifiers));
    }

    /** An empty list gives null, as a position without qualifiers carries no enhancement. */
    private static TypeEnhancementInfo info(JavaTypeQualifiers[] qualifiers) {
        if (qualifiers.length == 0) {
            return null;
        }
        Map<Integer, JavaTypeQualifiers> map = new LinkedHashMap<>();
        for (int i = 0; i < qualifiers.length; i++) {
            map.put(i, qualifiers[i]);
        }
        return new TypeEnhancementInfo(map);
    }
}
