/*
 * Represents a constant that holds only an error message. Its type is an error type of kind
 * ERROR_CONSTANT_VALUE with the message as the argument, while asking for its value always throws.
 */
package unnamed;

import kotlin.Unit;

public final class ErrorValue extends ConstantValue {
    public final String message;

    public ErrorValue(String str) {
        // The superclass is given Unit.INSTANCE as the held value; the real content lives in
        // message.
        super(Unit.INSTANCE);
        this.message = str;
    }

    @Override
    public final AnnotatedType getType(TransactionSource module) {
        Intrinsics.checkNotNullParameter(module, "module");
        String[] strArr = {this.message};
        return ErrorTypes.createErrorTypeForKind(ErrorTypeKind.ERROR_CONSTANT_VALUE, strArr);
    }

    @Override
    public final Object getValue() {
        // There is no value to return, so each call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        return this.message;
    }
}
