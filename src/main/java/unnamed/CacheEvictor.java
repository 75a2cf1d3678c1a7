package unnamed;

/**
 * A step run when a cached task finishes: it drops the task's cache entry and passes the result
 * on unchanged.
 */
public interface CacheEvictor {
    Object removeFromCache(TaskResult result);
}
