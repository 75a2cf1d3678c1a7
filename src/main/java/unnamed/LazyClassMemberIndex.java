/*
 * The constructor filters a class's functions, properties and type aliases and indexes them by
 * name, and later lookups read from those maps. Functions are grouped into lists because one name
 * can carry several functions. Properties and type aliases keep one entry per name, so a later
 * duplicate replaces an earlier one. The function and property name sets are built again from
 * jClass on each call. The type alias names are the map's own key set. Linked maps and sets keep
 * the source order throughout.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class LazyClassMemberIndex implements ClassIndex {
    public final ClassData jClass;
    public final Function1 memberFilter;
    public final FilterFunction methodFilter;
    public final LinkedHashMap functionsByName;
    public final LinkedHashMap propertiesByName;
    public final LinkedHashMap typeAliasesByName;

    public LazyClassMemberIndex(ClassData jClass, Function1 memberFilter) {
        this.jClass = jClass;
        this.memberFilter = memberFilter;
        // This must be assigned before the function loop below, because that loop filters through
        // it; properties and type aliases use memberFilter instead.
        this.methodFilter = new FilterFunction(this, 10);

        // Group the filtered functions by name
        IterableSequence functions = ListUtils.asSequence((Iterable) jClass.getFunctions());
        FilteredSequence filteredFunctions = new FilteredSequence(functions, true, this.methodFilter);
        LinkedHashMap functionMap = new LinkedHashMap<>();
        FilteredSequenceIterator functionIterator = new FilteredSequenceIterator(filteredFunctions);
        while (functionIterator.hasNext()) {
            Object function = functionIterator.next();
            UnderlyingName name = ((FunctionMember) function).getName();
            // A name seen for the first time gets a new list, and later functions with that name
            // are appended in the order they arrive.
            Object group = functionMap.get(name);
            if (group == null) {
                group = new ArrayList<>();
                functionMap.put(name, group);
            }
            ((List) group).add(function);
        }
        this.functionsByName = functionMap;

        IterableSequence properties = ListUtils.asSequence((Iterable) this.jClass.getProperties());
        FilteredSequence filteredProperties = new FilteredSequence(properties, true, (Function1) this.memberFilter);
        LinkedHashMap propertyMap = new LinkedHashMap<>();
        FilteredSequenceIterator propertyIterator = new FilteredSequenceIterator(filteredProperties);
        while (propertyIterator.hasNext()) {
            Object property = propertyIterator.next();
            // put overwrites, so if two properties share a name, only the last one seen is kept.
            propertyMap.put(((PropertyMember) property).getName(), property);
        }
        this.propertiesByName = propertyMap;

        ArrayList typeAliases = this.jClass.getTypeAliases();
        Function1 filter = this.memberFilter;
        ArrayList accepted = new ArrayList<>();
        for (Object typeAlias : typeAliases) {
            // The filter's result is unboxed here, so a filter that returns null would throw
            // NullPointerException.
            if ((Boolean) ((Function1) filter).invoke(typeAlias)) {
                accepted.add(typeAlias);
            }
        }
        // The map is presized from the number of accepted aliases, with a floor of 16.
        int capacity = CapacityHints.mapCapacity(CapacityHints.collectionSizeOrDefault(accepted));
        LinkedHashMap typeAliasMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object typeAlias : accepted) {
            typeAliasMap.put(((TypeAliasMember) typeAlias).getName(), typeAlias);
        }
        this.typeAliasesByName = typeAliasMap;
    }

    @Override
    public final Set getFunctionNames() {
        // This is built again from jClass through methodFilter on every call rather than read from
        // functionsByName. It matches that map's keys only while the class data and the filter
        // give the same results as they did at construction.
        IterableSequence functions = ListUtils.asSequence((Iterable) this.jClass.getFunctions());
        FilteredSequence filteredFunctions = new FilteredSequence(functions, true, this.methodFilter);
        LinkedHashSet names = new LinkedHashSet<>();
        FilteredSequenceIterator iterator = new FilteredSequenceIterator(filteredFunctions);
        while (iterator.hasNext()) {
            names.add(((FunctionMember) iterator.next()).getName());
        }
        return names;
    }

    @Override
    public final PropertyMember getProperty(UnderlyingName name) {
        return (PropertyMember) this.propertiesByName.get(name);
    }

    @Override
    public final Set getTypeAliasNames() {
        // This returns the map's live key set, not a copy, so removing a name from it also removes
        // the alias from the index.
        return this.typeAliasesByName.keySet();
    }

    @Override
    public final Set getPropertyNames() {
        // Like getFunctionNames, this filters the class's properties again on every call instead
        // of reading propertiesByName.
        IterableSequence properties = ListUtils.asSequence((Iterable) this.jClass.getProperties());
        FilteredSequence filteredProperties = new FilteredSequence(properties, true, (Function1) this.memberFilter);
        LinkedHashSet names = new LinkedHashSet<>();
        FilteredSequenceIterator iterator = new FilteredSequenceIterator(filteredProperties);
        while (iterator.hasNext()) {
            names.add(((PropertyMember) iterator.next()).getName());
        }
        return names;
    }

    @Override
    public final TypeAliasMember getTypeAlias(UnderlyingName name) {
        return (TypeAliasMember) this.typeAliasesByName.get(name);
    }

    @Override
    public final Collection getFunctions(UnderlyingName name) {
        // An unknown name yields an empty list instead of null, so callers can iterate over the
        // result without checking it.
        List functions = (List) this.functionsByName.get(name);
        if (functions != null) {
            return (Collection) functions;
        }
        return kotlin.collections.CollectionsKt.emptyList();
    }
}
