/*
 * Adapter factory that handles only HttpCall return types and returns null for any other type. An
 * HttpCall<T> yields a BalanceRepository built with kind 5, the upper bound of T and the executor
 * to use for callbacks.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class CallbackExecutorAdapterFactory extends AdapterFactory {
    public final Executor executor;

    public CallbackExecutorAdapterFactory(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final CallResultAdapter get(Type type, Annotation[] annotationArr) {
        if (ErrorReporter.getRawType(type) != HttpCall.class) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Type responseType = ErrorReporter.getParameterUpperBound(0, (ParameterizedType) type);
            // A method annotated with NoCallbackExecutor gets a null executor; every other method
            // gets the executor passed to the constructor.
            Executor executor2 = !ErrorReporter.isAnnotationPresent(annotationArr, NoCallbackExecutor.class) ? this.executor : null;
            return new BalanceRepository(5, responseType, executor2);
        }
        // A raw HttpCall has no response type to extract, so it is rejected.
        throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
    }
}
