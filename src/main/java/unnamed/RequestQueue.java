/*
 * Sends requests to the messaging service over one Messenger binding and matches replies back to
 * them, moving through DISCONNECTED, CONNECTING, CONNECTED, UNBINDING and DEAD. The first offer
 * starts the bind, onServiceConnected drains pending into inFlight, and handleMessage hands each
 * reply to its TaskRequest by id. Timers on the client's scheduler fail a bind or a request still
 * waiting after 30 seconds. When the last reply arrives the queue unbinds, and any failure moves
 * it to DEAD.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One binding to the messaging service and the requests that travel over it. Requests wait in
 * order until the service is connected, then wait by id for their replies. Once the binding is
 * given up or lost the queue takes nothing more; the client then starts a fresh queue.
 */
public final class RequestQueue implements ServiceConnection, Handler.Callback {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int UNBINDING = 3;
    private static final int DEAD = 4;

    /** Replies that do not arrive within this time fail their request. */
    private static final long TIMEOUT_SECONDS = 30;

    public final MessengerIpcClient client;
    /**
     * Replies arrive on the main looper, so handleMessage runs on the main thread.
     */
    public final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), this));
    public final Queue<TaskRequest> pending = new ArrayDeque<>();
    /**
     * Sent requests keyed by id until their reply or timeout removes them.
     */
    public final SparseArray<TaskRequest> inFlight = new SparseArray<>();
    public Messenger service;
    public int state = DISCONNECTED;

    public RequestQueue(MessengerIpcClient client) {
        this.client = client;
    }

    /** Takes the request unless this queue's binding is already gone. */
    public synchronized boolean offer(TaskRequest request) {
        switch (state) {
            case DISCONNECTED:
                pending.add(request);
                state = CONNECTING;
                Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
                boolean bound;
                try {
                    // A SecurityException from bindService counts as a failed bind.
                    bound = context().bindService(intent, this, Context.BIND_AUTO_CREATE);
                } catch (SecurityException e) {
                    bound = false;
                }
                if (!bound) {
                    // The request just queued is failed at once, yet offer still returns true
                    // because the request was taken.
                    fail("Unable to bind to service");
                } else {
                    // If the connection arrives first, timeoutConnect finds a state other than
                    // CONNECTING and does nothing.
                    scheduler().schedule(() -> timeoutConnect(), TIMEOUT_SECONDS, TimeUnit.SECONDS);
                }
                return true;
            case CONNECTING:
                pending.add(request);
                return true;
            case CONNECTED:
                pending.add(request);
                sendPending();
                return true;
            // UNBINDING refuses as well as DEAD, so after an idle unbind the client must start a
            // fresh queue.
            default:
                return false;
        }
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        // A connection that arrives after a timeout or failure is ignored; the queue is already
        // DEAD.
        if (state != CONNECTING) {
            return;
        }
        service = new Messenger(binder);
        state = CONNECTED;
        sendPending();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        fail("Service disconnected");
    }

    /** Replies name their request by arg1; unknown ids are late replies and are dropped. */
    @Override
    public boolean handleMessage(Message message) {
        TaskRequest request;
        synchronized (this) {
            // Only the lookup holds the lock; handleResponse runs after it is released, so the
            // response handler never holds this queue's monitor.
            request = inFlight.get(message.arg1);
            if (request == null) {
                return true;
            }
            inFlight.remove(message.arg1);
            unbindIfIdle();
        }
        Bundle data = message.getData();
        request.handleResponse(data != null ? data : Bundle.EMPTY);
        return true;
    }

    /**
     * Called only while holding the monitor with state CONNECTED. Each request is put in inFlight
     * before sending, so a failed send lets fail() reach it along with the rest still pending.
     */
    private void sendPending() {
        TaskRequest request;
        while ((request = pending.poll()) != null) {
            inFlight.put(request.id, request);
            final int id = request.id;
            scheduler().schedule(() -> timeoutRequest(id), TIMEOUT_SECONDS, TimeUnit.SECONDS);
            Message message = Message.obtain();
            message.what = request.what;
            message.arg1 = request.id;
            message.replyTo = replyTo;
            Bundle payload = new Bundle();
            payload.putBoolean("oneWay", request.oneWay);
            payload.putString("pkg", context().getPackageName());
            payload.putBundle("data", request.data);
            message.setData(payload);
            try {
                service.send(message);
            } catch (RemoteException e) {
                fail(e.getMessage());
                return;
            }
        }
    }

    private synchronized void timeoutConnect() {
        if (state == CONNECTING) {
            fail("Timed out while binding");
        }
    }

    private synchronized void timeoutRequest(int id) {
        TaskRequest request = inFlight.get(id);
        if (request != null) {
            inFlight.remove(id);
            request.fail(new IllegalStateException("Timed out waiting for response"));
            unbindIfIdle();
        }
    }

    private void unbindIfIdle() {
        // For example, one request sent and its reply received leaves both empty, so the queue
        // unbinds and takes nothing more.
        if (state == CONNECTED && pending.isEmpty() && inFlight.size() == 0) {
            state = UNBINDING;
            context().unbindService(this);
        }
    }

    /** Fails every waiting request and gives up the binding for good. */
    private void fail(String reason) {
        // Repeated failures, such as a timer firing after a disconnect, do nothing.
        if (state == DEAD) {
            return;
        }
        // UNBINDING has already unbound and DISCONNECTED never bound, so only these two states
        // unbind here.
        boolean wasBound = state == CONNECTING || state == CONNECTED;
        state = DEAD;
        if (wasBound) {
            try {
                context().unbindService(this);
            } catch (IllegalArgumentException ignored) {
                // Binding never took hold.
            }
        }
        IllegalStateException error = new IllegalStateException(reason);
        TaskRequest request;
        while ((request = pending.poll()) != null) {
            request.fail(error);
        }
        for (int i = 0; i < inFlight.size(); i++) {
            inFlight.valueAt(i).fail(error);
        }
        // Cleared after the loop rather than removed inside it, so the indexes stay valid while
        // failing.
        inFlight.clear();
    }

    private Context context() {
        return (Context) client.primary;
    }

    private ScheduledExecutorService scheduler() {
        return (ScheduledExecutorService) client.secondary;
    }
}
