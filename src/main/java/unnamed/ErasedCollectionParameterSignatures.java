package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * JVM signatures of the collection members whose value parameters Java erases to Object while
 * Kotlin types them (contains, remove, indexOf, get...): a callable is looked up here by its JVM
 * signature to tell whether it is one of them.
 */
public final class ErasedCollectionParameterSignatures {
    public static final List<String> f = Arrays.asList(
            "java/util/Collection.containsAll(Ljava/util/Collection;)Z",
            "java/util/Collection.removeAll(Ljava/util/Collection;)Z",
            "java/util/Collection.retainAll(Ljava/util/Collection;)Z",
            "java/util/Collection.contains(Ljava/lang/Object;)Z",
            "java/util/Collection.remove(Ljava/lang/Object;)Z",
            "java/util/List.indexOf(Ljava/lang/Object;)I",
            "java/util/List.lastIndexOf(Ljava/lang/Object;)I",
            "java/util/Map.containsKey(Ljava/lang/Object;)Z",
            "java/util/Map.containsValue(Ljava/lang/Object;)Z",
            "java/util/Map.get(Ljava/lang/Object;)Ljava/lang/Object;",
            "java/util/Map.remove(Ljava/lang/Object;)Ljava/lang/Object;",
            "java/util/Map.getOrDefault(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;",
            "java/util/Map.remove(Ljava/lang/Object;Ljava/lang/Object;)Z");

    private ErasedCollectionParameterSignatures() {
    }
}
