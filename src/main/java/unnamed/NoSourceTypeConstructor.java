/*
 * One object fills several provider roles, and its integer field changes only toString, where the
 * value 7 prints NO_SOURCE. It builds a type substitution from a descriptor's parameters and a
 * list of projections. It returns the shared empty scope for any index. It builds an HTTP URI
 * loader from the builder's Glide URL to InputStream entry.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class NoSourceTypeConstructor implements ScopeProvider, TypeConstructorProvider, SubstitutionSource, SourceElement, ResolverFactory {
    public final int getInputStream;

    public NoSourceTypeConstructor(int i) {
        this.getInputStream = i;
    }

    /**
     * The choice rests on the first parameter alone. With no parameters, or a non-reified first
     * one, parameters and projections go into arrays by position. Otherwise each parameter's type
     * constructor is zipped with the projections into a map, and zip drops the extra entries on
     * the longer side.
     */
    public TypeMapping createSubstitutedType(DescriptorSource descriptorSource, List list) {
        boolean isReified;
        List parameters = descriptorSource.getParameters();
        TypeParam typeParameter = (TypeParam) ListUtils.firstOrNull(parameters);
        if (typeParameter == null) {
            isReified = false;
        } else {
            isReified = typeParameter.isReified();
        }
        if (!isReified) {
            return new TypeSubstitution((TypeParam[]) parameters.toArray(new TypeParam[0]), (ProjectionEntry[]) list.toArray(new ProjectionEntry[0]), false);
        }
        List allParameters = descriptorSource.getParameters();
        ArrayList projections = new ArrayList(CapacityHints.collectionSizeOrDefault(allParameters));
        for (TypeParam parameter : (List<TypeParam>) allParameters) {
            projections.add(parameter.getTypeConstructor());
        }
        return new MappedSubstitution(kotlin.collections.MapsKt.toMap(kotlin.collections.CollectionsKt.zip(projections, (Iterable) list)), 1);
    }

    @Override
    public ItemCollection getEmptyScope(int i) {
        return ScopeHolder.EMPTY;
    }

    @Override
    public String toString() {
        int i = this.getInputStream;
        switch (i) {
            case 7:
                return "NO_SOURCE";
            default:
                return super.toString();
        }
    }

    @Override
    public DataResolver build(MapBuilder mapBuilder) {
        return new HttpUriLoader(mapBuilder.typeOf(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class));
    }
}
