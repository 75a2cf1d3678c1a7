/*
 * An item list with a fixed capacity of 5, plus sent and received byte counters that both start at
 * zero.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchBuffer {
    public final ArrayList items = new ArrayList();
    public final int capacity = 5;
    public long sentBytes = 0L;
    public long receivedBytes = 0L;

    public BatchBuffer() {
        super();
    }
}
