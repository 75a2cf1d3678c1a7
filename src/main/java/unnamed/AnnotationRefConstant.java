package unnamed;

public final class AnnotationRefConstant extends ConstantBase {
    @Override
    public final ResolvedType getType(TransactionSource module) {
        // The module must be non-null but does not affect the result. The type comes only from the
        // wrapped reference.
        ParamChecks.requireParam(module, "module");
        return ((AnnotationRef) this.value).getType();
    }

    public AnnotationRefConstant(AnnotationRef value) {
        ParamChecks.requireParam(value, "value");
        super(value);
    }

    public AnnotationRefConstant(Object obj) {
        super(obj);
    }
}
