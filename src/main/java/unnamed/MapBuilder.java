package unnamed;

import android.content.Context;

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
    /** Null until the wake lock permission has been checked. */
    private Boolean hasWakeLockPermission;

    public MapBuilder(int kind) {
        this.kind = kind;
    }

    public MapBuilder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * One instance serves every delivery, so the queue and the resolved class name are shared.
     */
    public static synchronized MapBuilder getInstance() {
        if (sharedInstance == null) {
            MapBuilder instance = new MapBuilder(0);
            instance.pendingIntents = new ArrayDeque();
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
}
