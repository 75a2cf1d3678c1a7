/*
 * A buffer made of a chunk chain (head, tail) and a length. obtain casts whatever POOL.b() gives
 * to PooledBuffer and creates a new buffer when that is null.
 */
package unnamed;

public final class PooledBuffer
{
    public static final ObjectPool POOL = new ObjectPool(20);

    public static PooledBuffer obtain()
    {
        PooledBuffer buffer = (PooledBuffer) POOL.b();
        // A null result from the pool means nothing was available, so a fresh empty buffer is
        // created.
        if (buffer == null) {
            buffer = new PooledBuffer();
        }
        return buffer;
    }

    public Chunk head;
    public Chunk tail;
    public int length;
}
