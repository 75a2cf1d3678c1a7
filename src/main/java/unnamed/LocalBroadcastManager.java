/*
 * A receiver may be registered more than once. Each call adds a separate record to both maps, and
 * sendBroadcast queues every matching record, so a receiver can be listed several times for one
 * intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

/**
 * Delivers intents inside the process. receivers maps each receiver to its ReceiverRecord records, and
 * actions maps each action string to the records that listen for it. Each method works on these
 * maps inside synchronized (receivers).
 */
public final class LocalBroadcastManager
{
    /**
     * Created lazily under lock. It holds the application context, not the caller's, so no
     * Activity is kept alive by it.
     */
    public static LocalBroadcastManager instance;
    public static final Object lock;
    public final HashMap receivers;
    public final HashMap actions;
    /**
     * Broadcasts waiting for the handler. Like the two maps, the methods shown only change it
     * while holding receivers.
     */
    public final ArrayList pendingBroadcasts;
    public final Context appContext;
    public final LocalBroadcastHandler handler;
    
    static {
        lock = new Object();
    }
    
    public LocalBroadcastManager(final Context context) {
        this.receivers = new HashMap();
        this.actions = new HashMap();
        this.pendingBroadcasts = new ArrayList();
        this.appContext = context;
        // Messages are handled on the main looper, so delivery happens later on the main thread
        // and not inside sendBroadcast.
        this.handler = new LocalBroadcastHandler(this, context.getMainLooper());
    }
    
    public static LocalBroadcastManager getInstance(final Context context) {
        synchronized (LocalBroadcastManager.lock) {
            if (LocalBroadcastManager.instance == null) {
                LocalBroadcastManager.instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return LocalBroadcastManager.instance;
        }
    }
    
    public final void registerReceiver(final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        synchronized (this.receivers) {
            final ReceiverRecord receiverRecord = new ReceiverRecord(broadcastReceiver, intentFilter);
            ArrayList list = (ArrayList)this.receivers.get(broadcastReceiver);
            if (list == null) {
                list = new ArrayList(1);
                this.receivers.put(broadcastReceiver, list);
            }
            list.add(receiverRecord);
            // Each action in the filter is added as a key in actions. A filter with no actions is
            // still recorded but can never be found by sendBroadcast, which looks up by action.
            for (int i = 0; i < intentFilter.countActions(); ++i) {
                final String action = intentFilter.getAction(i);
                ArrayList list2;
                if ((list2 = (ArrayList)this.actions.get(action)) == null) {
                    list2 = new ArrayList(1);
                    this.actions.put(action, list2);
                }
                list2.add(receiverRecord);
            }
        }
    }
    
    public final void sendBroadcast(final Intent intent) {
        synchronized (this.receivers) {
            final String action = intent.getAction();
            final String resolveTypeIfNeeded = intent.resolveTypeIfNeeded(this.appContext.getContentResolver());
            final Uri data = intent.getData();
            final String scheme = intent.getScheme();
            final Set categories = intent.getCategories();
            final boolean b = (intent.getFlags() & 0x8) != 0x0;
            if (b) {
                intent.toString();
            }
            // Only records listed under the intent's action are checked. An intent with no
            // registered action returns here and queues nothing.
            final ArrayList<ReceiverRecord> list = (ArrayList<ReceiverRecord>)this.actions.get(intent.getAction());
            if (list == null) {
                return;
            }
            if (b) {
                list.toString();
            }
            ArrayList<ReceiverRecord> list2 = null;
            for (int i = 0; i < list.size(); ++i) {
                final ReceiverRecord receiverRecord = list.get(i);
                if (b) {
                    Objects.toString(receiverRecord.a);
                }
                // c marks a record that has already been picked for this broadcast, so the same
                // record listed twice under one action is queued only once.
                if (!receiverRecord.c) {
                    final int match = receiverRecord.a.match(action, resolveTypeIfNeeded, scheme, data, categories, "LocalBroadcastManager");
                    // IntentFilter.match returns a negative code when there is no match, so any
                    // value of 0 or more counts as a match.
                    if (match >= 0) {
                        if (b) {
                            Integer.toHexString(match);
                        }
                        ArrayList<ReceiverRecord> list3;
                        if ((list3 = list2) == null) {
                            list3 = new ArrayList<ReceiverRecord>();
                        }
                        list3.add(receiverRecord);
                        receiverRecord.c = true;
                        list2 = list3;
                    }
                }
            }
            if (list2 == null) {
                return;
            }
            for (int j = 0; j < list2.size(); ++j) {
                // The c marks are cleared before this method returns, so the next broadcast starts
                // with none set.
                list2.get(j).c = false;
            }
            this.pendingBroadcasts.add(new BroadcastRecord(intent, list2, 2, false));
            // Message 1 is posted only when none is pending, so several sends in a row are handled
            // together in one handler pass over the pending list.
            if (!this.handler.hasMessages(1)) {
                this.handler.sendEmptyMessage(1);
            }
        }
    }
    
    public final void unregisterReceiver(final BroadcastReceiver broadcastReceiver) {
        synchronized (this.receivers) {
            final ArrayList<ReceiverRecord> list = (ArrayList<ReceiverRecord>)this.receivers.remove(broadcastReceiver);
            if (list == null) {
                return;
            }
            // Every record of the receiver gets d set. For each of its actions, every record in
            // that action's list that belongs to the same receiver is removed. The loops go
            // backwards so that removing an item does not shift entries that have not been checked
            // yet.
            for (int i = list.size() - 1; i >= 0; --i) {
                final ReceiverRecord receiverRecord = list.get(i);
                receiverRecord.d = true;
                for (int j = 0; j < receiverRecord.a.countActions(); ++j) {
                    final String action = receiverRecord.a.getAction(j);
                    final ArrayList<ReceiverRecord> list2 = (ArrayList<ReceiverRecord>)this.actions.get(action);
                    if (list2 != null) {
                        int n = list2.size() - 1;
                        while (n >= 0) {
                            final ReceiverRecord receiverRecord2 = list2.get(n);
                            if (receiverRecord2.b == broadcastReceiver) {
                                receiverRecord2.d = true;
                                list2.remove(n);
                            }
                            --n;
                        }
                        // An action with no listeners left is removed from the map, so
                        // sendBroadcast returns early for it.
                        if (list2.size() <= 0) {
                            this.actions.remove(action);
                        }
                    }
                }
            }
        }
    }
}
