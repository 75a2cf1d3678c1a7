package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/**
 * Keeps one binding to a remote service for the calls made on it. Calls run as tasks on the
 * manager's own handler thread; tasks that arrive before the service is connected wait in
 * {@link #pendingTasks}. The binding is released when the last ongoing call is done (see
 * UnbindTask), and a dead binder fails every waiting task (see BinderDeathHandler).
 */
public final class ServiceConnectionManager {
    public final Context context;
    public final PlayLogger logger;
    public final String serviceName;
    public final Intent serviceIntent;
    public final Function<IBinder, IInterface> asInterface;
    public final Object lock = new Object();
    public final AtomicInteger pendingCallCount = new AtomicInteger();
    public final List pendingTasks = new ArrayList();
    public final AtomicReference binderRef = new AtomicReference();
    public final IBinder.DeathRecipient deathRecipient = new BinderDeathHandler(this, 0);
    public ServiceConnection connection;
    public IInterface service;
    public boolean bound;
    private Handler handler;

    public ServiceConnectionManager(Context context, PlayLogger logger, String serviceName, Intent serviceIntent,
                                    Function<IBinder, IInterface> asInterface) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.logger = logger;
        this.serviceName = serviceName;
        this.serviceIntent = serviceIntent;
        this.asInterface = asInterface;
    }

    /** The handler of this manager's own thread, started on first use. */
    public Handler getHandler() {
        synchronized (lock) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread(serviceName, 10);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }

    /**
     * Runs the task once the service is connected, binding first when needed. Must be called on
     * the manager's handler thread.
     */
    public void execute(AbstractTask task) {
        pendingCallCount.incrementAndGet();
        if (service != null) {
            task.run();
            return;
        }
        pendingTasks.add(task);
        if (!bound) {
            logger.debug("Initiate binding to the service.");
            connection = new Connection();
            bound = context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                logger.info("Failed to bind to the service.");
                failPending(new RemoteException(serviceName + " : Binder has died."));
            }
        }
    }

    /** Forgets the service after its binder died; a later call binds again. */
    public void cleanUp() {
        service = null;
        bound = false;
        connection = null;
    }

    /** Called once the last ongoing call has let go of the binding. */
    public void onUnbound() {
        pendingTasks.clear();
    }

    private void failPending(Exception error) {
        for (Object task : pendingTasks) {
            TaskCompletionHelper completer = ((AbstractTask) task).completer;
            if (completer != null) {
                completer.trySetException(error);
            }
        }
        pendingTasks.clear();
    }

    private final class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            getHandler().post(() -> {
                logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
                service = asInterface.apply(binder);
                try {
                    binder.linkToDeath(deathRecipient, 0);
                } catch (RemoteException e) {
                    logger.error("linkToDeath failed");
                }
                List waiting = new ArrayList(pendingTasks);
                pendingTasks.clear();
                for (Object task : waiting) {
                    ((AbstractTask) task).run();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            getHandler().post(() -> {
                logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
                if (service != null) {
                    service.asBinder().unlinkToDeath(deathRecipient, 0);
                }
                if (connection != null) {
                    context.unbindService(connection);
                    connection = null;
                }
                service = null;
                bound = false;
            });
        }
    }
}
