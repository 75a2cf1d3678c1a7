package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One class serving several provider roles. The int field changes behaviour only in toString,
 * where 7 prints NO_SOURCE.
 */
public final class NoSourceTypeConstructor implements ScopeProvider, TypeConstructorProvider, SubstitutionSource, ConstructorFactory, ResolverProvider {
    public final int getInputStream;

    public NoSourceTypeConstructor(int i) {
        this.getInputStream = i;
    }

    /**
     * If the first parameter is reified, each parameter's projection is mapped to the argument at
     * the same position. Otherwise parameters and arguments become parallel arrays, so list order
     * must follow the parameter order.
     */
    public TypeResult createSubstitutedType(DescriptorSource descriptorSource, List list) {
        boolean isReified;
        List parameters = descriptorSource.getParameters();
        TypeParameter typeParameter = (TypeParameter) ListUtils.firstOrNull(parameters);
        // Having no parameters counts as not reified.
        if (typeParameter == null) {
            isReified = false;
        } else {
            isReified = typeParameter.isReified();
        }
        if (!isReified) {
            return new TypeSubstitution((TypeParameter[]) parameters.toArray(new TypeParameter[0]), (TypeProjection[]) list.toArray(new TypeProjection[0]), false);
        }
        List allParameters = descriptorSource.getParameters();
        ArrayList projections = new ArrayList(CollectionUtils2.collectionSizeOrDefault(allParameters));
        for (TypeParameter parameter : (List<TypeParameter>) allParameters) {
            projections.add(parameter.asProjection());
        }
        return new MappedSubstitution(MapUtils.toMap(ListUtils.zip(projections, (Iterable) list)), 1);
    }

    @Override
    public ScopeHolderResult getEmptyScope(int i) {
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
    public ResolverBase loadInputStreamType(MapBuilder mapBuilder) {
        return new HttpUriLoader(mapBuilder.typeOf(ClassToken.class, InputStream.class));
    }
}
