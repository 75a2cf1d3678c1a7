/*
 * An SLF4J logger factory that keeps one SubstituteLogger per channel name in a concurrent map,
 * with every logger built on the same shared event queue and given the enabled flag as it stands
 * when that logger is first created.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class ChannelRegistry implements org.slf4j.ILoggerFactory {
    public volatile boolean enabled = false;
    public final ConcurrentHashMap<String, org.slf4j.helpers.SubstituteLogger> channels = new ConcurrentHashMap<>();
    public final LinkedBlockingQueue eventQueue = new LinkedBlockingQueue();

    /**
     * Synchronized so two threads asking for the same new name get one instance; enabled is read
     * only at creation, so changing it later leaves existing loggers as they were.
     */
    @Override
    public final synchronized org.slf4j.Logger getLogger(String channelName) {
        org.slf4j.helpers.SubstituteLogger existing = channels.get(channelName);
        if (existing == null) {
            existing = new org.slf4j.helpers.SubstituteLogger(channelName, eventQueue, enabled);
            channels.put(channelName, existing);
        }
        
        return existing;
    }
}
