package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Storage whose lazy values are computed under one reentrant lock, so a value that reads another
 * value of the same storage on the same thread does not deadlock.
 */
public class LockingStorage implements StorageManagerRef {
    public final ReentrantLock lock = new ReentrantLock();
}
