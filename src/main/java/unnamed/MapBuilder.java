package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;

/**
 * The kind field picks the role of an instance: kind 12 is the request dispatcher an HTTP client
 * builder starts with, kind 8 collects dropped-event metrics (header, items, footer, label), and
 * the shared instance from getInstance hands push messages to the app's messaging service. The
 * four maps hold the start or end values of a transition, by view, id, item id and name.
 */
public class MapBuilder {
    private static MapBuilder sharedInstance;

    public final int kind;
    public Object header;
    public Object items;
    public Object footer;
    public Object label;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    /** Intents waiting to be handed to the messaging service, oldest first. */
    public Object pendingIntents;
    /** The messaging service class, resolved once from the package manager. */
    public Object serviceClassName;
    /** A dapp's API request shown for approval: the dapp asking and what it asks for. */
    public Object info;
    public Object request;
    /** The fields of a dapp's request as sent (a JsonObjectView), for the request types to read. */
    public Object payload;
    /** Null until the wake lock permission has been checked. */
    private Boolean hasWakeLockPermission;
    /** Guards the two snackbar records below; snackbars are shown from any thread. */
    public final Object lock = new Object();
    /** Posts snackbar timeouts on the main thread; set on the shared instance. */
    public Handler handler;
    /** The snackbar waiting to be shown next, or null. */
    public TimeoutRecord currentRecord;
    /** The snackbar on screen, or null. */
    public TimeoutRecord nextRecord;

    public MapBuilder(int kind) {
        this.kind = kind;
    }

    public MapBuilder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * The classes a module lacks (kind 30): first is the storage, second the module; the
     * placeholders made for missing classes are kept in items, by class id.
     */
    public MapBuilder(LockingStorage storage, BuiltInsModule module) {
        this(30);
        this.first = storage;
        this.second = module;
    }

    /**
     * A type alias being expanded (kind 29): the enclosing expansion, the alias, its type
     * arguments and the map from the alias's parameters to those arguments.
     */
    public MapBuilder(Object parent, Object descriptor, Object arguments, Object mapping, int kind) {
        this(kind);
        this.first = parent;
        this.second = descriptor;
        this.third = arguments;
        this.fourth = mapping;
    }

    /**
     * A dapp's request from its JSON text: the fields stay readable through payload, and the
     * dapp's name, icon and URL are read into info (as DappInfo), and what it asks for ("connect",
     * "signpersonalmessage") into request, a LabelledValue under the key "request". Text that is
     * not a JSON object gives empty fields, a dapp without name, icon or URL and an empty request.
     */
    public MapBuilder(String requestJson) {
        this(0);
        this.payload = new JsonObjectView(requestJson);
        this.info = new com.google.gson.Gson().fromJson(((JsonObjectView) payload).json.toString(), DappInfo.class);
        this.request = new LabelledValue(((JsonObjectView) payload).getString("request"), "request");
    }

    /**
     * One instance serves every delivery, so the queue and the resolved class name are shared.
     */
    public static synchronized MapBuilder getInstance() {
        if (sharedInstance == null) {
            MapBuilder instance = new MapBuilder(0);
            instance.pendingIntents = new ArrayDeque();
            instance.handler = new Handler(Looper.getMainLooper(), message -> {
                if (message.what != 0) {
                    return false;
                }
                instance.handleTimeout((TimeoutRecord) message.obj);
                return true;
            });
            sharedInstance = instance;
        }
        return sharedInstance;
    }

    /**
     * A service can only be started with a wake lock when the app holds WAKE_LOCK. The answer is
     * kept, since a granted permission does not change while the process runs.
     */
    public boolean needsWakefulStart(Context context) {
        if (this.hasWakeLockPermission == null) {
            this.hasWakeLockPermission = Boolean.valueOf(
                    context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0);
        }
        return this.hasWakeLockPermission.booleanValue();
    }

    /** True when the snackbar of this callback is the one on screen. */
    public boolean isCurrent(SnackbarCallback callback) {
        return this.nextRecord != null && this.nextRecord.ref.get() == callback;
    }

    /** True when the snackbar of this callback is the one waiting. */
    public boolean isWaiting(SnackbarCallback callback) {
        return this.currentRecord != null && this.currentRecord.ref.get() == callback;
    }

    /**
     * Starts the on-screen time of a record: -2 never times out, -1 is 1.5 s, 0 is 2.75 s and
     * any positive value is taken as milliseconds.
     */
    public void scheduleTimeout(TimeoutRecord record) {
        if (record.normalizedDuration == -2) {
            return;
        }
        int durationMs = record.normalizedDuration > 0 ? record.normalizedDuration
                : record.normalizedDuration == -1 ? 1500 : 2750;
        this.handler.removeCallbacksAndMessages(record);
        this.handler.sendMessageDelayed(Message.obtain(this.handler, 0, record), durationMs);
    }

    /**
     * Asks the record's snackbar to go away for the given event. False when the snackbar was
     * already collected, so the caller can move on to the next one.
     */
    public boolean isQueuedWith(TimeoutRecord record, int event) {
        SnackbarCallback callback = record.ref.get();
        if (callback == null) {
            return false;
        }
        this.handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** Moves the waiting snackbar on screen. */
    public void showNext() {
        TimeoutRecord waiting = this.currentRecord;
        if (waiting == null) {
            return;
        }
        this.nextRecord = waiting;
        this.currentRecord = null;
        SnackbarCallback callback = waiting.ref.get();
        if (callback != null) {
            callback.show();
        } else {
            this.nextRecord = null;
        }
    }

    /** Called once a snackbar is on screen, so its time starts only when it can be read. */
    public void onShown(SnackbarCallback callback) {
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(this.nextRecord);
            }
        }
    }

    /** Called once a snackbar has left the screen; the waiting one, if any, follows. */
    public void onDismissed(SnackbarCallback callback) {
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                this.nextRecord = null;
                showNext();
            }
        }
    }

    public void dismiss(SnackbarCallback callback, int event) {
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                isQueuedWith(this.nextRecord, event);
            } else if (isWaiting(callback)) {
                isQueuedWith(this.currentRecord, event);
            }
        }
    }

    private void handleTimeout(TimeoutRecord record) {
        synchronized (this.lock) {
            if (this.nextRecord == record || this.currentRecord == record) {
                // 2 tells the snackbar that its time ran out.
                isQueuedWith(record, 2);
            }
        }
    }

    /**
     * The loader for a model and data class pair, built by the factory registered for the model
     * class in items; null when none is registered.
     */
    public DataResolver typeOf(Class modelClass, Class dataClass) {
        ResolverFactory factory = items == null ? null : (ResolverFactory) ((java.util.Map) items).get(modelClass);
        return factory == null ? null : (DataResolver) factory.build(this);
    }
}
