/*
 * Free list of BufferSegment objects, striped by thread: obtain pops a pooled segment or allocates
 * a new one, and recycle pushes a detached, unshared segment back. Each stripe is an
 * AtomicReference to the head of a linked chain, and EMPTY marks a stripe as busy while a thread
 * holds its chain.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {

    public static final int STRIPE_COUNT;
    public static final BufferSegment EMPTY = new BufferSegment(new byte[0], 0, 0, false, false);
    public static final AtomicReference[] stripes;

    public static final void recycle(BufferSegment segment) {
        if (!(segment.next == null && segment.prev == null)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!segment.shared) {
            int stripeIndex = (int)(Thread.currentThread().getId() & (long)(STRIPE_COUNT - 1));
            AtomicReference stripe = stripes[stripeIndex];
            // Swapping in EMPTY takes the chain. If EMPTY comes back, another thread holds the
            // stripe, so the segment is dropped rather than waited on.
            BufferSegment next = (BufferSegment)stripe.getAndSet(EMPTY);
            if (next != EMPTY) {
                int byteCount = next != null ? next.limit : 0;
                if (byteCount < 65536) {
                    segment.next = next;
                    segment.pos = 0;
                    // The head's limit stores the chain's pooled byte total. Before this addition
                    // it is 0, 8192 and so on up to 57344, so at most eight segments stay in each
                    // stripe.
                    segment.limit = byteCount + 8192;
                    stripe.set(segment);
                } else {
                    stripe.set(next);
                }
            }
        }
    }

    public static final BufferSegment obtain() {
        int stripeIndex = (int)(Thread.currentThread().getId() & (long)(STRIPE_COUNT - 1));
        AtomicReference stripe = stripes[stripeIndex];
        BufferSegment next = (BufferSegment)stripe.getAndSet(EMPTY);
        if (next == EMPTY) {
            return new BufferSegment();
        } else if (next == null) {
            stripe.set(null);
            return new BufferSegment();
        } else {
            stripe.set(next.next);
            next.next = null;
            next.limit = 0;
            return next;
        }
    }

    static {
        // The stripe count must be a power of two for the thread-id mask; 4 processors give
        // highestOneBit(7) = 4, and 1 processor gives 1.
        STRIPE_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
        AtomicReference[] a = new AtomicReference[STRIPE_COUNT];
        int i = 0;
        for (int y = STRIPE_COUNT; i < y; i++) {
            a[i] = new AtomicReference();
        }
        stripes = a;
    }
}
