/*
 * Applies one method parameter's value to a request draft, chosen by mode. Mode 0 copies a headers
 * object into the request builder, and any other mode sets the draft's URL from the value's string
 * form. A null value in either mode becomes an error from ErrorReporter.parameterError naming the
 * method and parameter index.
 */
package unnamed;

import java.lang.reflect.Method;

public final class RequestPartHandler extends Encoder {
    public final int mode;
    public final Method method;
    public final int parameterIndex;

    public RequestPartHandler(Method method, int parameterIndex, int mode) {
        super(0);
        this.mode = mode;
        this.method = method;
        this.parameterIndex = parameterIndex;
    }

    @Override // Encoder
    public final void apply(RequestDraft writer, Object value) {
        int i = this.mode;
        Method method = this.method;
        int p = this.parameterIndex;
         switch (i) {
            case 0:
                HttpHeaders headers = (HttpHeaders) value;
                if (headers == null) {
                    String message = "Headers parameter must not be null.";
                    Object[] args = {};
                    RuntimeException error = ErrorReporter.parameterError(method, p, message, args);
                    throw error;
                }
                RequestBuilder headersBuilder = writer.builder;
                int size = headers.size();
                // Headers are copied by index, each name with its value, in their stored order.
                for (int index = 0; index < size; index++) {
                    headersBuilder.addHeader(headers.name(index), headers.value(index));
                }
                return;
            default:
                if (value != null) {
                    writer.url = value.toString();
                    return;
                }
                break;
        }
        // Reached only when a non-zero mode gets null, since mode 0 always returns or throws
        // inside the switch.
        String urlMessage = "@Url parameter is null.";
        Object[] urlArgs = {};
        RuntimeException error2 = ErrorReporter.parameterError(method, p, urlMessage, urlArgs);
        throw error2;
    }
}
