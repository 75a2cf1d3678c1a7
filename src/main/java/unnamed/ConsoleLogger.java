/*
 * Logger that writes every message to standard output, converting throwables to text first.
 */
package unnamed;

import com.walletconnect.foundation.util.Logger;

public final class ConsoleLogger implements Logger {
    @Override
    public final void error(Throwable value) {
        String stackTraceToString;
        if (value != null) {
            // A non-null throwable is printed as the text that AddressUtils.H returns for it.
            stackTraceToString = AddressUtils.H(value);
        } else {
            // Inside this branch value is null, so stackTraceToString ends up null and is passed
            // to zf2.h before printing.
            if (value != null) {
                stackTraceToString = value.getMessage();
            } else {
                stackTraceToString = null;
            }
            zf2.h(stackTraceToString);
        }
        System.out.println((Object) stackTraceToString);
    }

    @Override
    public final void log(Throwable value) {
        String stackTraceToString;
        if (value != null) {
            stackTraceToString = AddressUtils.H(value);
        } else {
            if (value != null) {
                stackTraceToString = value.getMessage();
            } else {
                stackTraceToString = null;
            }
            zf2.h(stackTraceToString);
        }
        System.out.println((Object) stackTraceToString);
    }

    /**
     * String messages print exactly as given, and error and log behave the same.
     */
    @Override
    public final void error(String value) {
        System.out.println((Object) value);
    }

    @Override
    public final void log(String value) {
        System.out.println((Object) value);
    }
}
