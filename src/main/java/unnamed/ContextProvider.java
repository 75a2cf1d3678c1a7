/*
 * Provider whose result depends on kind: kind 0 yields the wrapped context's package name, and any
 * other kind builds an EventDatabaseHelper for the transport events database from the same
 * context.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class ContextProvider implements Provider {
    public final int kind;
    public final Provider contextProvider;

    public ContextProvider(Provider mainApplicationContext, int i) {
        this.kind = i;
        this.contextProvider = mainApplicationContext;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.contextProvider.get();
                String packageName = context.getPackageName();
                if (packageName != null) {
                    return packageName;
                }
                // A null package name is turned into an exception here instead of being handed to
                // the caller.
                throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
            default:
                Context appContext = (Context) this.contextProvider.get();
                // Each call constructs a new helper; nothing is cached between calls.
                return new EventDatabaseHelper(appContext, "com.google.android.datatransport.events", Integer.valueOf(EventDatabaseHelper.DATABASE_VERSION));
        }
    }
}
