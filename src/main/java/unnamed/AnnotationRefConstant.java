/*
 * A constant value that wraps an annotation model and reports that annotation's type as its own
 * type.
 */
package unnamed;

public final class AnnotationRefConstant extends ConstantValue {
    @Override
    public final ResolvedType getType(TransactionSource module) {
        ParamChecks.requireParam(module, "module");
        // The stored value is cast back to AnnotationModel, and the module is only null-checked.
        return ((AnnotationModel) this.value).getType();
    }

    public AnnotationRefConstant(AnnotationModel value) {
        super(value);
        ParamChecks.requireParam(value, "value");
    }

    public AnnotationRefConstant(Object obj) {
        super(obj);
    }
}
