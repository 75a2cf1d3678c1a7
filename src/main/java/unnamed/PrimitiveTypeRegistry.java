/*
 * Builds once, at class load, an insertion-ordered set of class ids. It has one id per primitive
 * type entry, named under the built-ins package, followed by the ids for the string, boolean and
 * enum names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class PrimitiveTypeRegistry {
    public static final LinkedHashSet primitiveClassIds;

    static {
        Iterable values = PrimitiveTypeEnum.TYPES;
        ArrayList collectionSizeOrDefault = new ArrayList(CapacityHints.collectionSizeOrDefault(values));
        for (PrimitiveTypeEnum e : (Iterable<PrimitiveTypeEnum>) values) {
            collectionSizeOrDefault.add(ClassIds.BUILT_INS_PACKAGE.child(e.typeName));
        }
        // Appends string, boolean and enum after the primitive names; the LinkedHashSet below
        // keeps this order and drops any duplicates.
        ArrayList allNames = ListUtils.plus(ListUtils.plus(ListUtils.plus(collectionSizeOrDefault, UnsignedTypeNames.STRING.toClassName()), UnsignedTypeNames.BOOLEAN.toClassName()), UnsignedTypeNames.ENUM.toClassName());
        LinkedHashSet linkedHashSet = new LinkedHashSet<>();
        for (ClassName name : (ArrayList<ClassName>) allNames) {
            linkedHashSet.add(ClassIdConverter.fromClassName(name));
        }
        primitiveClassIds = linkedHashSet;
    }
}
