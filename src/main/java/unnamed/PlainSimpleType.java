package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A simple type with no annotations and no arguments of its own, marked nullable or not, that reads
 * the same from every module.
 */
public abstract class PlainSimpleType extends UnderlyingTypeRef {
    public static final AnnotationOwner NO_ANNOTATIONS = () -> new EmptyMemberScope();
    public final boolean nullable;

    protected PlainSimpleType(boolean nullable) {
        this.nullable = nullable;
    }

    @Override
    public List getArguments() {
        return Collections.emptyList();
    }

    @Override
    public AnnotationOwner getAnnotationOwner() {
        return NO_ANNOTATIONS;
    }

    @Override
    public boolean isMarkedNullable() {
        return this.nullable;
    }

    @Override
    public UnderlyingTypeRef D0_2(TypeRefiner kotlinTypeRefiner) {
        return this;
    }
}
