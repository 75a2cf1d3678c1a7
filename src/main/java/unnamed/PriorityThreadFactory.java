/*
 * Creates threads that all share the configured name and run at priority 10, which equals
 * Thread.MAX_PRIORITY.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final String mName;

    public PriorityThreadFactory(String str) {
        this.mName = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.mName);
        thread.setPriority(10);
        return thread;
    }
}
