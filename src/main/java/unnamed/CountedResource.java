/*
 * All count and state changes run under the object's monitor. getResourceClass, get and getSize
 * pass straight through to the wrapped resource. The wrapped resource is recycled at most once.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

/**
 * A resource shared by several users: each acquire is matched by a release, and the wrapped
 * resource is recycled when the last user releases it.
 */
public final class CountedResource implements Resource {
    public final Resource resource;
    private int acquired;
    private boolean recycled;

    public CountedResource(Resource resource) {
        this.resource = resource;
    }

    public synchronized void acquire() {
        // Once recycled, the count cannot start again.
        if (this.recycled) {
            throw new IllegalStateException("Cannot acquire a recycled resource");
        }
        this.acquired++;
    }

    public synchronized void release() {
        if (this.acquired <= 0) {
            throw new IllegalStateException("Cannot release a resource that was not acquired");
        }
        // For example, after two acquires the count is 2. The first release leaves 1; the second
        // reaches 0 and recycles.
        boolean last = --this.acquired == 0;
        if (last) {
            recycle();
        }
    }

    @Override
    public Class getResourceClass() {
        return this.resource.getResourceClass();
    }

    @Override
    public Object get() {
        return this.resource.get();
    }

    @Override
    public int getSize() {
        return this.resource.getSize();
    }

    @Override
    public synchronized void recycle() {
        // Calling recycle directly while users remain throws.
        if (this.acquired > 0) {
            throw new IllegalStateException("Cannot recycle a resource while it is still acquired");
        }
        // A second recycle, or one after the last release, leaves the wrapped resource alone.
        if (!this.recycled) {
            this.recycled = true;
            this.resource.recycle();
        }
    }
}
