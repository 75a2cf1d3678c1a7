package unnamed;

import java.util.Map;

/**
 * The qualifiers of one type in a signature, keyed by the index of the type argument they apply to
 * (0 is the type itself).
 */
public final class TypeEnhancementInfo {
    public final Map<Integer, JavaTypeQualifiers> a;

    public TypeEnhancementInfo(Map<Integer, JavaTypeQualifiers> map) {
        zf2.k(map, "map");
        this.a = map;
    }
}
