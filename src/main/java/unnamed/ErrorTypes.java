/*
 * Builds error types and their member scopes, and tests whether a descriptor is an error. The
 * static block creates the shared constants in order, two of them through createErrorTypeForKind,
 * which makes a constructor and then the type from the same format parameters. Every factory
 * copies the parameter array it receives, so a caller changing its array later does not affect
 * what was built.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class ErrorTypes {
    public static final ErrorTypes INSTANCE;
    public static final ErrorModule ANY_TYPE;
    public static final ErrorClass ERROR_TYPE;
    public static final ErrorType CYCLIC_TYPE;
    public static final ErrorType ERROR_PROPERTY_TYPE;
    public static final Set ERROR_TYPES;

    static {
        INSTANCE = new ErrorTypes();
        ANY_TYPE = ErrorModule.INSTANCE;
        // The class name formats to "<Error class: unknown class>".
        ERROR_TYPE = new ErrorClass(UnderlyingName.fromString(String.format("<Error class: %s>", Arrays.copyOf(new Object[]{"unknown class"}, 1))));
        String[] noParams = new String[0];
        // An empty array and an omitted varargs list both give zero format parameters.
        CYCLIC_TYPE = createErrorTypeForKind(ErrorTypeKind.CYCLIC_SUPERTYPES, noParams);
        ERROR_PROPERTY_TYPE = createErrorTypeForKind(ErrorTypeKind.ERROR_PROPERTY_TYPE);
        // The set holds one placeholder and, being a singleton set, cannot be changed.
        ERROR_TYPES = java.util.Collections.singleton(new ErrorPlaceholder());
    }

    public static final ErrorScope createErrorType(int kind, boolean throwing, String... formatParams) {
        MiscHelpers.checkNotNullMessage(kind, "kind");
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        // throwing picks a ThrowingErrorScope, otherwise a plain ErrorScope; both take the copied
        // params and the kind.
        if (throwing) {
            String[] params = Arrays.copyOf(formatParams, formatParams.length);
            Intrinsics.checkNotNullParameter(params, "formatParams");
            String[] paramsCopy = Arrays.copyOf(params, params.length);
            return new ThrowingErrorScope(paramsCopy, kind);
        } else {
            String[] params = Arrays.copyOf(formatParams, formatParams.length);
            return new ErrorScope(params, kind);
        }
    }

    public static final ErrorScope createErrorTypeWithKind(String[] formatParams, int kind) {
        MiscHelpers.checkNotNullMessage(kind, "kind");
        return createErrorType(kind, false, Arrays.copyOf(formatParams, formatParams.length));
    }

    public static final ErrorType createErrorTypeForKind(ErrorTypeKind kind, String... formatParams) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        String[] format = Arrays.copyOf(formatParams, formatParams.length);
        Intrinsics.checkNotNullParameter(format, "formatParams");

        ErrorTypeConstructor constructor = createErrorTypeConstructor(kind, Arrays.copyOf(format, format.length));

        String[] params = Arrays.copyOf(format, format.length);
        // The type is built with no type arguments.
        return createErrorTypeWithArgs(kind, EmptyArgumentList.INSTANCE, constructor, params);
    }

    public static ErrorTypeConstructor createErrorTypeConstructor(ErrorTypeKind kind, String... formatParams) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");

        String[] params = Arrays.copyOf(formatParams, formatParams.length);
        return new ErrorTypeConstructor(kind, params);
    }

    public static ErrorType createErrorTypeWithArgs(ErrorTypeKind kind, List arguments, DescriptorSource descriptor, String... formatParams) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(formatParams, "formatParams");
        // The member scope is a non-throwing scope of kind 7 whose only format parameter is the
        // descriptor's text.
        return new ErrorType(descriptor, createErrorTypeWithKind(new String[]{descriptor.toString()}, 7), kind, arguments, false, Arrays.copyOf(formatParams, formatParams.length));
    }

    public static final boolean isError(ClassifierDescriptor descriptor) {
        // False for null; true for an ErrorClass, for anything contained directly in one, or for
        // the ANY_TYPE module itself.
        return descriptor != null && (descriptor instanceof ErrorClass || descriptor.getContainer() instanceof ErrorClass || descriptor == ANY_TYPE);
    }
}
