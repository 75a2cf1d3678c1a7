package unnamed;

import androidx.room.RoomDatabase;
import androidx.work.Clock;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Everything the runner of one work spec needs once the worker has returned: the spec and its
 * id, the tables it updates and the clock that stamps re-enqueued work.
 */
public final class WorkerRunContext {
    /** The spec being run. */
    public final ServiceRequest a;
    /** The spec's id. */
    public final String c;
    /** Clock for enqueue times. */
    public final Clock g;
    /** The work database the tables below live in. */
    public final WorkStore i;
    public final WorkSpecColumnDao j;
    /** Dependents of a spec, found through its prerequisite rows. */
    public final WalletRecordRepository k;
    /** Class name of the worker, for log lines. */
    public final String m;

    public WorkerRunContext(ServiceRequest workSpec, String workSpecId, Clock clock, RoomDatabase database, String workerClassName) {
        this.a = workSpec;
        this.c = workSpecId;
        this.g = clock;
        this.i = new WorkStore(database);
        this.j = new WorkSpecColumnDao(database);
        this.k = new WalletRecordRepository(database);
        this.m = workerClassName;
    }

    /** The work database with its progress table. */
    public static final class WorkStore {
        public final RoomDatabase database;

        public WorkStore(RoomDatabase database) {
            this.database = database;
        }

        public DatabaseSession v() {
            return new DatabaseSession(database);
        }
    }

    /** Puts the spec back in the queue after a stop or a retry, recording why it stopped. */
    public final void b(int stopReason) {
        i.database.beginTransaction();
        try {
            j.h(WorkInfo.State.ENQUEUED, c);
            j.g(g.currentTimeMillis(), c);
            j.e(-1L, c);
            j.i(stopReason, c);
            i.database.setTransactionSuccessful();
        } finally {
            i.database.endTransaction();
        }
    }

    /** Periodic work never finishes: the period is counted and the spec is queued again. */
    public final void c() {
        i.database.beginTransaction();
        try {
            j.g(g.currentTimeMillis(), c);
            j.h(WorkInfo.State.ENQUEUED, c);
            j.f(c);
            j.e(-1L, c);
            i.database.setTransactionSuccessful();
        } finally {
            i.database.endTransaction();
        }
    }

    /**
     * Fails the spec and, since they can never run, every spec that waits on it directly or
     * through others; cancelled ones stay cancelled. The failed spec keeps the worker's output.
     */
    public final void d(ListenableWorker.Result result) {
        i.database.beginTransaction();
        try {
            Deque<String> ids = new ArrayDeque<>();
            ids.add(c);
            while (!ids.isEmpty()) {
                String id = ids.removeLast();
                if (j.b(id) != WorkInfo.State.CANCELLED) {
                    j.h(WorkInfo.State.FAILED, id);
                }
                for (Object dependent : k.findById(id)) {
                    ids.add((String) dependent);
                }
            }
            Objects2.runInDatabase(i.database, false, true, new UpdateBlock(9, result.getOutputData(), c));
            i.database.setTransactionSuccessful();
        } finally {
            i.database.endTransaction();
        }
    }
}
