/*
 * Packs several unrelated helpers into one class that share five loosely typed fields, with kind
 * recording which constructor filled them and so how primary, secondary, extra and count must be
 * read. The roles are a lazily created singleton that feeds a RequestQueue, a sorted list driven
 * by a SortedList.Callback, a linked list of array chunks later flattened into one array, a lazily
 * started CameraThread handler, an HMAC tag computer, a grid row cleaner and a relay of mnemonic
 * callbacks to an activity. Each method casts the fields to its own role's types, so it only works
 * on an instance built for that role.
 */
package unnamed;

import androidx.recyclerview.widget.SortedList;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.taltalor.app.entity.MultiChainMnemonicCallback;
import com.taltalor.app.ui.BitcoinMessageSignActivity;

import java.lang.reflect.Array;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Formatter;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MessengerIpcClient implements MultiChainMnemonicCallback, TagComputer {

    public static MessengerIpcClient INSTANCE;
    public static MessengerIpcClient sSecondaryInstance;
    /**
     * Role tag set by each constructor; only toString reads it, to pick the grid dump for kind 4.
     */
    public final int kind;
    /**
     * Per role: starts at 1 for the IPC client, list size, entries in completed chunks, open count
     * checked by ensureHandler, full MAC length in bytes, grid column count, or a plain number.
     */
    public int count;
    public Object extra;
    public Object secondary;
    public Object primary;

    public MessengerIpcClient(int i) {
        this.kind = i;
    }

    /**
     * Synchronized so concurrent first calls create one instance; the scheduler is a single named
     * thread wrapped so callers cannot reconfigure the pool, and later calls ignore their Context.
     */
    public static synchronized MessengerIpcClient getInstance(Context looperImpl) {
        if (INSTANCE == null) {
            INSTANCE = new MessengerIpcClient(looperImpl,
                    Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1,
                            new NamedThreadFactory("MessengerIpcClient"))));
        }
        return INSTANCE;
    }

    public void copyTo(int total, int lastChunkEntries, Object result, Object[] lastChunk) {
        // Copies each full chunk from the head in primary back to back into result, then the first
        // lastChunkEntries slots of lastChunk. Example: chunks of 12 and 24 plus 5 last entries
        // fill offsets 0, 12 and 36, giving 41, which must equal total.
        int offset = 0;
        InfoExtractor node = (InfoExtractor) this.primary;
        while (node != null) {
            Object[] chunk = (Object[]) node.value;
            int length = chunk.length;
            System.arraycopy(chunk, 0, result, offset, length);
            offset += length;
            node = (InfoExtractor) node.next;
        }
        System.arraycopy(lastChunk, 0, result, offset, lastChunkEntries);
        int copied = offset + lastChunkEntries;
        if (copied != total) {
            throw new IllegalStateException(HashCombiner.concatInts(total, copied, "Should have gotten ", " entries, got "));
        }
    }

    public void reset() {
        // The tail chunk's array is kept in extra so resetAndStart and resetAndStartWith can reuse
        // it instead of allocating.
        InfoExtractor tail = (InfoExtractor) this.secondary;
        if (tail != null) {
            this.extra = (Object[]) tail.value;
        }
        this.secondary = null;
        this.primary = null;
        this.count = 0;
    }

    @Override
    public byte[] computeTag(int tag, byte[] message) throws InvalidAlgorithmParameterException {
        // primary holds a MacThreadLocal giving each thread its own Mac, and count the full MAC
        // size set by the constructor. The tag is the first tag bytes of the MAC, e.g. 16 of
        // HMACSHA256's 32; doFinal resets the Mac for the thread's next call.
        ThreadLocal localMac = (MacThreadLocal) this.primary;
        if (tag > this.count) {
            throw new InvalidAlgorithmParameterException("tag size too big");
        }
        ((Mac) localMac.get()).update(message);
        return Arrays.copyOf(((Mac) localMac.get()).doFinal(), tag);
    }

    public int add(Object item, boolean notify) {
        Object[] data = (Object[]) this.primary;
        // Mode 1 gives either the slot of the same item or the insertion point that keeps the
        // array in the callback's compare order.
        int index = findIndexOf(this.count, 1, item, data);
        if (index == -1) {
            index = 0;
        } else if (index < this.count) {
            Object existing = ((Object[]) this.primary)[index];
            // An item already present is replaced in place rather than duplicated; onChanged with
            // the callback's payload fires only when contents differ, and fires even when notify
            // is false.
            if (((SortedList.Callback) this.secondary).areItemsTheSame(existing, item)) {
                if (((SortedList.Callback) this.secondary).areContentsTheSame(existing, item)) {
                    ((Object[]) this.primary)[index] = item;
                    return index;
                }
                ((Object[]) this.primary)[index] = item;
                SortedList.Callback itemCallback = (SortedList.Callback) this.secondary;
                itemCallback.onChanged(index, 1, itemCallback.getChangePayload(existing, item));
                return index;
            }
        }
        int size = this.count;
        if (index > size) {
            throw new IndexOutOfBoundsException(HashCombiner.builderOf(index, "cannot add item to ", " because size is ")
                    .append(this.count).toString());
        }
        Object[] current = (Object[]) this.primary;
        // A full array grows by 10 slots, copying both halves around the new item in one pass,
        // e.g. 10 used slots become a 20-slot array; otherwise the tail shifts right inside the
        // existing array.
        if (size == current.length) {
            Object[] grown = (Object[]) Array.newInstance(TokenUpdate.class, current.length + 10);
            System.arraycopy((Object[]) this.primary, 0, grown, 0, index);
            grown[index] = item;
            System.arraycopy((Object[]) this.primary, index, grown, index + 1, this.count - index);
            this.primary = grown;
        } else {
            System.arraycopy(current, index, current, index + 1, size - index);
            ((Object[]) this.primary)[index] = item;
        }
        this.count++;
        if (notify) {
            ((SortedList.Callback) this.secondary).onInserted(index, 1);
        }
        return index;
    }

    public void adjustRowNumbers(Grid balanceRepository) {
        // Does nothing for a null grid. Refreshes each cell's row number, lets the grid drop
        // invalid cells against the metadata cell in primary, then scans the index range spanned
        // by the left or right edge of the bounds.
        if (balanceRepository != null) {
            Grid grid = balanceRepository;
            Cell metadata = (Cell) this.primary;
            Cell[] cellArr = (Cell[]) grid.cells;
            for (Cell cell : cellArr) {
                if (cell != null) {
                    cell.updateRowNumber();
                }
            }
            grid.removeInvalidCells(cellArr, metadata);
            PointBounds pointBounds = (PointBounds) grid.bounds;
            boolean isLeft = grid.isLeft;
            FloatPoint floatPoint = isLeft ? pointBounds.topLeft : pointBounds.topRight;
            FloatPoint floatPoint2 = isLeft ? pointBounds.bottomLeft : pointBounds.bottomRight;
            int i = grid.rowToIndex((int) floatPoint.y);
            int end = grid.rowToIndex((int) floatPoint2.y);
            int lastRow = -1;
            int maxRowHeight = 1;
            int currentRowHeight = 0;
            // lastRow starts at -1 so a first cell on row 0 counts as the next row; maxRowHeight
            // only grows when rows advance by exactly one.
            for (; i < end; i++) {
                Cell cell2 = cellArr[i];
                if (cell2 != null) {
                    int row = cell2.row;
                    int rowDifference = row - lastRow;
                    if (rowDifference == 0) {
                        currentRowHeight++;
                    } else {
                        if (rowDifference == 1) {
                            maxRowHeight = Math.max(maxRowHeight, currentRowHeight);
                            lastRow = cell2.row;
                        } else {
                            // Rows that go backwards, reach metadata.row or jump further than the
                            // index itself are discarded by nulling the slot.
                            if (rowDifference < 0 || row >= metadata.row || rowDifference > i) {
                                cellArr[i] = null;
                                continue;
                            }
                            // After rows holding more than two cells the gap is scaled by
                            // maxRowHeight - 2; e.g. a 3-row jump with maxRowHeight 4 becomes 6.
                            if (maxRowHeight > 2) {
                                rowDifference *= maxRowHeight - 2;
                            }
                            // A jump is kept only if the preceding rowDifference slots are all
                            // empty and the gap stays below the index; e.g. lastRow 3 and a row-6
                            // cell at index 10 with maxRowHeight 1 need slots 9, 8 and 7 null.
                            boolean z = rowDifference >= i;
                            for (int i7 = 1; i7 <= rowDifference && !z; i7++) {
                                z = cellArr[i - i7] != null;
                            }
                            if (z) {
                                cellArr[i] = null;
                                continue;
                            }
                            lastRow = cell2.row;
                        }
                        currentRowHeight = 1;
                    }
                }
            }
        }
    }

    public Object[] appendCompletedChunk(Object[] chunk) {
        // Appends the filled chunk at the tail in secondary, with primary as head; a tail that
        // already has a successor breaks the list and throws.
        InfoExtractor node = new InfoExtractor(chunk, null, 1, false);
        if (this.primary == null) {
            this.secondary = node;
            this.primary = node;
        } else {
            InfoExtractor tail = (InfoExtractor) this.secondary;
            if (tail.next != null) {
                throw new IllegalStateException();
            }
            tail.next = node;
            this.secondary = node;
        }
        int length = chunk.length;
        this.count += length;
        // count totals entries in completed chunks only. The next buffer doubles below 16384,
        // grows by a quarter below 262144, then keeps its size: 12 gives 24, 20000 gives 25000,
        // 300000 stays 300000.
        if (length < 16384) {
            length += length;
        } else if (length < 262144) {
            length += length >> 2;
        }
        return new Object[length];
    }

    public void beginBatchedUpdates() {
        // Swaps the callback for a WrappedItemCallback created once and cached in extra so events
        // can be batched; a second call while wrapped changes nothing.
        SortedList.Callback itemCallback = (SortedList.Callback) this.secondary;
        if (itemCallback instanceof WrappedItemCallback) {
            return;
        }
        if (this.extra == null) {
            this.extra = new WrappedItemCallback(itemCallback);
        }
        this.secondary = (WrappedItemCallback) this.extra;
    }

    public void ensureHandler() {
        // Locks the object in extra, also held by post, so one HandlerThread and Handler are
        // created; count must be positive before the first start, and the Handler in primary is
        // reused afterwards.
        synchronized (this.extra) {
            if (this.primary == null) {
                if (this.count <= 0) {
                    throw new IllegalStateException("CameraThread is not open");
                }
                HandlerThread handlerThread = new HandlerThread("CameraThread");
                this.secondary = handlerThread;
                handlerThread.start();
                this.primary = new Handler(((HandlerThread) this.secondary).getLooper());
            }
        }
    }

    public void clear() {
        // An empty list returns without any callback; otherwise the used slots are nulled and a
        // single onRemoved covers the whole range.
        int size = this.count;
        if (size == 0) {
            return;
        }
        Arrays.fill((Object[]) this.primary, 0, size, null);
        this.count = 0;
        ((SortedList.Callback) this.secondary).onRemoved(0, size);
    }

    public Object[] completeAndClearBuffer(Object[] lastChunk, int lastChunkEntries, Class componentType) {
        // Total adds the completed entries in count to the last chunk's entries, e.g. 36 and 5
        // give a 41-slot array of componentType; reset runs only after the copy.
        int total = this.count + lastChunkEntries;
        Object[] result = (Object[]) Array.newInstance(componentType, total);
        copyTo(total, lastChunkEntries, result, lastChunk);
        reset();
        return result;
    }

    public void endBatchedUpdates() {
        // Flushes the event the wrapper still holds, then restores the wrapped callback only if
        // secondary is the cached wrapper.
        SortedList.Callback itemCallback = (SortedList.Callback) this.secondary;
        if (itemCallback instanceof WrappedItemCallback) {
            ((WrappedItemCallback) itemCallback).dispatchLastEvent();
        }
        SortedList.Callback current = (SortedList.Callback) this.secondary;
        WrappedItemCallback wrapped = (WrappedItemCallback) this.extra;
        if (current == wrapped) {
            this.secondary = wrapped.wrappedCallback;
        }
    }

    public void post(Runnable runnable) {
        // ensureHandler takes the same monitor again, which Java allows, so starting the thread
        // and posting happen under one lock.
        synchronized (this.extra) {
            ensureHandler();
            ((Handler) this.primary).post(runnable);
        }
    }

    /**
     * Binary search over the first {@code hi} entries; mode 1 returns the insertion point when the item is absent.
     */
    public int findIndexOf(int hi, int mode, Object item, Object[] data) {
        int lo = 0;
        while (lo < hi) {
            int mid = (lo + hi) / 2;
            Object candidate = data[mid];
            int compare = ((SortedList.Callback) this.secondary).compare(candidate, item);
            if (compare < 0) {
                lo = mid + 1;
            } else if (compare != 0) {
                hi = mid;
            } else if (((SortedList.Callback) this.secondary).areItemsTheSame(candidate, item)) {
                return mid;
            } else {
                // A compare tie with a different item scans left, then right, through the run of
                // entries comparing equal, stopping at the first entry that compares differently.
                int found = -1;
                for (int j = mid - 1; j >= lo; j--) {
                    Object other = ((Object[]) this.primary)[j];
                    if (((SortedList.Callback) this.secondary).compare(other, item) != 0) {
                        break;
                    }
                    if (((SortedList.Callback) this.secondary).areItemsTheSame(other, item)) {
                        found = j;
                        break;
                    }
                }
                if (found == -1) {
                    for (int j = mid + 1; j < hi; j++) {
                        Object other = ((Object[]) this.primary)[j];
                        if (((SortedList.Callback) this.secondary).compare(other, item) != 0) {
                            break;
                        }
                        if (((SortedList.Callback) this.secondary).areItemsTheSame(other, item)) {
                            found = j;
                            break;
                        }
                    }
                }
                // Mode 1 falls back to mid, placing the item ahead of an equal but different one;
                // any other mode reports -1 for an absent item.
                if (mode == 1 && found == -1) {
                    return mid;
                }
                return found;
            }
        }
        if (mode == 1) {
            return lo;
        }
        return -1;
    }

    public Object get(int i) {
        if (i >= this.count || i < 0) {
            throw new IndexOutOfBoundsException(HashCombiner.builderOf(i, "Asked to get item at ", " but size is ")
                    .append(this.count).toString());
        }
        return ((Object[]) this.primary)[i];
    }

    public void remove(TokenUpdate tokenUpdate) {
        Object[] data = (Object[]) this.primary;
        // Mode 2 yields -1 for an absent item, making removal of something not in the list a
        // no-op.
        int index = findIndexOf(this.count, 2, tokenUpdate, data);
        if (index == -1) {
            return;
        }
        removeItemAtIndex(index, true);
    }

    @Override
    public void onError(String error) {
        // Kind 1 role: both callbacks post a runnable to the activity's mainHandler rather than
        // acting on the calling thread.
        Handler handler = ((BitcoinMessageSignActivity) this.extra).mainHandler;
        String second = (String) this.secondary;
        handler.post(new TaskRunnable(this, error, second, 5));
    }

    @Override
    public void onMnemonic(String mnemonic) {
        Handler handler = ((BitcoinMessageSignActivity) this.extra).mainHandler;
        String first = (String) this.primary;
        String second = (String) this.secondary;
        int number = this.count;
        handler.post(new MnemonicRunnable(this, mnemonic, first, second, number));
    }

    /**
     * get runs only for its bounds check, so an invalid index throws before anything moves.
     */
    public void removeItemAt(int i) {
        get(i);
        removeItemAtIndex(i, true);
    }

    public void removeItemAtIndex(int i, boolean notify) {
        Object[] data = (Object[]) this.primary;
        // Shifts later entries left by one; e.g. count 5 and i 1 move entries 2..4 to 1..3, and
        // the freed last slot is nulled.
        System.arraycopy(data, i + 1, data, i, this.count - i - 1);
        int last = --this.count;
        ((Object[]) this.primary)[last] = null;
        if (notify) {
            ((SortedList.Callback) this.secondary).onRemoved(i, 1);
        }
    }

    public Object[] resetAndStart() {
        reset();
        Object[] buffer = (Object[]) this.extra;
        if (buffer == null) {
            buffer = new Object[12];
            this.extra = buffer;
        }
        return buffer;
    }

    public Object[] resetAndStartWith(int i, Object[] base) {
        reset();
        Object[] buffer = (Object[]) this.extra;
        // Reallocates only when the kept array is missing or shorter than i, with at least 12
        // slots, then copies base's first i entries; e.g. i 20 with a 12-slot array gives a fresh
        // 20-slot one.
        if (buffer == null || buffer.length < i) {
            this.extra = new Object[Math.max(12, i)];
        }
        System.arraycopy(base, 0, (Object[]) this.extra, 0, i);
        return (Object[]) this.extra;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4: {
                int columns = this.count;
                Grid[] balanceRepositoryArr = (Grid[]) this.secondary;
                // Rows are counted from the first grid, or from the one at columns + 1 when the
                // first slot is empty.
                Grid balanceRepository = balanceRepositoryArr[0];
                if (balanceRepository == null) {
                    balanceRepository = balanceRepositoryArr[columns + 1];
                }
                try (Formatter formatter = new Formatter()) {
                    // One line per row index, with each of the columns + 2 grids printed as
                    // row|value or as a blank cell.
                    for (int i2 = 0; i2 < ((Cell[]) balanceRepository.cells).length; i2++) {
                        formatter.format("CW %3d:", Integer.valueOf(i2));
                        for (int i3 = 0; i3 < columns + 2; i3++) {
                            Grid column = balanceRepositoryArr[i3];
                            if (column == null) {
                                formatter.format("    |   ");
                            } else {
                                Cell cell = ((Cell[]) column.cells)[i2];
                                if (cell == null) {
                                    formatter.format("    |   ");
                                } else {
                                    formatter.format(" %3d|%3d", Integer.valueOf(cell.row), Integer.valueOf(cell.value));
                                }
                            }
                        }
                        formatter.format("%n");
                    }
                    return formatter.toString();
                }
            }
            default:
                return super.toString();
        }
    }

    public synchronized TaskCompletion enqueue(TaskRequest request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            "Queueing ".concat(request.toString());
        }
        // When the current queue refuses the request, a fresh RequestQueue replaces it in extra
        // and takes the request.
        if (!((RequestQueue) this.extra).offer(request)) {
            RequestQueue requestQueue = new RequestQueue(this);
            this.extra = requestQueue;
            requestQueue.offer(request);
        }
        return request.completion.taskSource;
    }

    public MessengerIpcClient(Context context, ScheduledExecutorService backgroundScheduler) {
        this.kind = 0;
        this.extra = new RequestQueue(this);
        this.count = 1;
        this.secondary = backgroundScheduler;
        this.primary = context.getApplicationContext();
    }

    public MessengerIpcClient() {
        this.kind = 2;
        this.count = 0;
        // Kind 2 role: extra is a bare lock object shared by ensureHandler and post, and count
        // starts at 0, so the handler cannot start until count is raised.
        this.extra = new Object();
    }

    public MessengerIpcClient(Cell metadata, PointBounds pointBounds) {
        this.kind = 4;
        this.primary = metadata;
        int columns = this.count = metadata.columnCount;
        this.extra = pointBounds;
        this.secondary = new Grid[columns + 2];
    }

    public MessengerIpcClient(String algorithm, SecretKeySpec spec) throws GeneralSecurityException {
        this.kind = 6;
        ThreadLocal local = new MacThreadLocal(this);
        this.primary = local;
        int i = 2;
        if (!ValueUtils.isFipsBuild(2)) {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
        this.secondary = algorithm;
        this.extra = spec;
        if (spec.getEncoded().length < 16) {
            throw new InvalidAlgorithmParameterException("key size too small, need at least 16 bytes");
        }
        // Names must match exactly in upper case, so HmacSHA256 counts as unknown; i starts at 2,
        // which is why HMACSHA256 needs no assignment.
        switch (algorithm) {
            case "HMACSHA1":
                i = 0;
                break;
            case "HMACSHA224":
                i = 1;
                break;
            case "HMACSHA256":
                break;
            case "HMACSHA384":
                i = 3;
                break;
            case "HMACSHA512":
                i = 4;
                break;
            default:
                i = -1;
                break;
        }
        // count becomes the full MAC length in bytes: 20, 28, 32, 48 or 64 for SHA-1, SHA-224,
        // SHA-256, SHA-384 and SHA-512.
        switch (i) {
            case 0:
                this.count = 20;
                break;
            case 1:
                this.count = 28;
                break;
            case 2:
                this.count = 32;
                break;
            case 3:
                this.count = 48;
                break;
            case 4:
                this.count = 64;
                break;
            default:
                throw new NoSuchAlgorithmException("unknown Hmac algorithm: ".concat(algorithm));
        }
        // The first get on a ThreadLocal builds the current thread's value, so that setup runs
        // before the constructor returns.
        local.get();
    }

    public MessengerIpcClient(SortedList.Callback itemCallback) {
        this.kind = 9;
        this.primary = (Object[]) Array.newInstance(TokenUpdate.class, 10);
        this.secondary = itemCallback;
        this.count = 0;
    }

    public MessengerIpcClient(BitcoinMessageSignActivity activity, String first, String second, int number) {
        this.kind = 1;
        this.extra = activity;
        this.primary = first;
        this.secondary = second;
        this.count = number;
    }

    public MessengerIpcClient(String first, String second, String third, int number) {
        this.kind = 8;
        this.primary = first;
        this.secondary = second;
        this.extra = third;
        this.count = number;
    }
}
