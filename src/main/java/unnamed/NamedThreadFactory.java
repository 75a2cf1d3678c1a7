/*
 * Thread factory that delegates to the JDK default factory, wraps each task in a WrappedRunnable
 * of kind 3 and renames every thread it makes to the one name given at construction, so all its
 * threads share that name.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final ThreadFactory delegate;

    public NamedThreadFactory(String str) {
        ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
        this.name = str;
        this.delegate = defaultThreadFactory;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.delegate.newThread(new WrappedRunnable(runnable, 3));
        newThread.setName(this.name);
        return newThread;
    }
}
