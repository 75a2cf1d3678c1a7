/*
 * Runs one callback delivery for a load job on one callback channel: action 0 reports the job's
 * failure, and any other action delivers the loaded resource. Both paths verify the channel first,
 * then lock the channel's lock and then the job. Delivery happens only while the channel is still
 * registered among the job's callbacks. The job's pending-callback count is lowered whether or not
 * the channel was registered.
 */
package unnamed;

import java.util.ArrayList;

public final class ChannelTask implements Runnable {
    public final LoadJob target;
    public final LoadCallback channel;
    public final int action;

    public ChannelTask(LoadJob target, LoadCallback channel, int action) {
        this.action = action;
        this.target = target;
        this.channel = channel;
    }

    @Override
    public void run() {
        switch (action)  {
            case 0:
                channel.verifier.verify();
                // The channel's lock is taken before the job; taking the same two locks in the
                // opposite order anywhere could deadlock.
                synchronized (channel.lock) {
                    synchronized (target) {
                        // Registration is tested with a new entry that pairs the channel with the
                        // direct executor, so the match depends on CallbackEntry equality.
                        if (((ArrayList) target.callbacks.entries).contains(new CallbackEntry(channel, CallbackExecutors.DIRECT))) {
                            try {
                                channel.onLoadFailed(target.failure, 5);
                            } catch (Throwable t) {
                                // A throwable from the callback is wrapped and rethrown, which
                                // also skips the decrement below.
                                throw new CallbackInvocationException(t);
                            }
                        }
                        target.decrementPendingCallbacks();
                    }
                }
                break;

            default:
                channel.verifier.verify();
                synchronized (channel.lock) {
                    synchronized (target) {
                        if (((ArrayList) target.callbacks.entries).contains(new CallbackEntry(channel, CallbackExecutors.DIRECT))) {
                            // The resource is acquired before the callback gets it, and the
                            // channel is removed from the job once the callback returns normally.
                            target.resource.acquire();
                            try {
                                channel.onResourceReady(target.resource, target.dataSource, target.loadedFromAlternateKey);
                            } catch (Throwable t) {
                                throw new CallbackInvocationException(t);
                            }
                            target.removeCallback(channel);
                        }
                        target.decrementPendingCallbacks();
                    }
                }
        }
    }
}
