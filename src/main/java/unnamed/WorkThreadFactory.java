/*
 * Names each new thread with a prefix chosen at construction and a shared counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkThreadFactory implements ThreadFactory {
    public final boolean useTaskPrefix;
    public final AtomicInteger threadCount;

    public WorkThreadFactory(boolean z) {
        this.useTaskPrefix = z;
        this.threadCount = new AtomicInteger(0);
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        // incrementAndGet gives distinct numbers under concurrent calls, starting at 1; for
        // example, the first thread is androidx.work-1 when the flag is false.
        return new Thread(runnable, (this.useTaskPrefix ? "WM.task-" : "androidx.work-") + this.threadCount.incrementAndGet());
    }
}
