package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class ChannelRegistry implements ChannelFactory {
    public volatile boolean enabled = false;
    public final ConcurrentHashMap<String, DeferredChannel> channels = new ConcurrentHashMap<>();
    public final LinkedBlockingQueue eventQueue = new LinkedBlockingQueue();

    /**
     * Synchronized so two callers asking for the same new name share one channel. The enabled flag
     * is read only when a channel is first created.
     */
    @Override
    public final synchronized ValueListener getChannel(String channelName) {
        DeferredChannel existing = channels.get(channelName);
        if (existing == null) {
            existing = new DeferredChannel(channelName, eventQueue, enabled);
            channels.put(channelName, existing);
        }
        
        return existing;
    }
}
