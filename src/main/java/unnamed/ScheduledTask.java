package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Work that runs in polls on a background thread: each pollStatus runs one step and returns the
 * delay in milliseconds before the next, or -1 when the task is done. Subclasses give the step;
 * built for a pending Bitcoin send, the step asks the Esplora servers whether the send's
 * transaction is confirmed, and once it is the pending record is cleared and the callback runs
 * on the main thread.
 */
public class ScheduledTask {
    /** A pending send is checked every 15 seconds, at most 40 times (ten minutes). */
    public static final long POLL_INTERVAL_MS = 15_000L;
    public static final int MAX_ATTEMPTS = 40;

    private static final ScheduledExecutorService POLLER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "scheduled-task");
        thread.setDaemon(true);
        return thread;
    });

    public final String name;
    public final boolean cancelable;
    public final Context context;
    public final String walletAddress;
    public final String keyOrigin;
    public final int accountIndex;
    public final String address;
    public final String txid;
    public final Runnable onConfirmed;
    public boolean running;
    public int attempts;
    private volatile boolean cancelled;
    private ScheduledFuture<?> next;

    public ScheduledTask(String name, boolean cancelable) {
        this.name = name;
        this.cancelable = cancelable;
        this.context = null;
        this.walletAddress = null;
        this.keyOrigin = null;
        this.accountIndex = 0;
        this.address = null;
        this.txid = null;
        this.onConfirmed = null;
    }

    public ScheduledTask(Context context, String walletAddress, String keyOrigin, int accountIndex, String address,
                         String txid, Runnable onConfirmed) {
        this.name = "pending send " + txid;
        this.cancelable = true;
        this.context = context.getApplicationContext();
        this.walletAddress = walletAddress;
        this.keyOrigin = keyOrigin;
        this.accountIndex = accountIndex;
        this.address = address;
        this.txid = txid;
        this.onConfirmed = onConfirmed;
    }

    /** Starts polling now; later polls follow the delays pollStatus returns. */
    public void poll() {
        schedule(0L);
    }

    public long pollStatus() {
        attempts++;
        if (isConfirmed()) {
            PendingBitcoinSend.clear(context, walletAddress);
            if (onConfirmed != null) {
                new Handler(Looper.getMainLooper()).post(onConfirmed);
            }
            return -1L;
        }
        return attempts < MAX_ATTEMPTS ? POLL_INTERVAL_MS : -1L;
    }

    /** Stops polling; a poll already running finishes but schedules no other. */
    public void stop() {
        running = false;
        cancel();
    }

    public void cancel() {
        cancelled = true;
        synchronized (this) {
            if (next != null) {
                next.cancel(false);
                next = null;
            }
        }
    }

    private synchronized void schedule(long delayMs) {
        if (cancelled) {
            return;
        }
        next = POLLER.schedule(this::runOnce, delayMs, TimeUnit.MILLISECONDS);
    }

    private void runOnce() {
        if (cancelled) {
            return;
        }
        long delay = pollStatus();
        if (delay < 0) {
            running = false;
        } else {
            schedule(delay);
        }
    }

    /** The first server that answers with a confirmed status decides; errors count as not yet. */
    private boolean isConfirmed() {
        List<String> urls = BitcoinUtils.getEsploraUrls(context);
        for (String url : urls) {
            String base = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
            String error = BitcoinUtils.fetchAndValidate(base + "/tx/" + txid + "/status",
                    "(?s).*\"confirmed\"\\s*:\\s*true.*");
            if (error == null) {
                return true;
            }
        }
        return false;
    }
}
