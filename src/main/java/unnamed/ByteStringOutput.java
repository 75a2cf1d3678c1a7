/*
 * Collects written bytes in a current buffer and turns full buffers into ArrayByteSequence chunks,
 * so nothing is recopied as the stream grows. flushedSize counts the bytes already in chunks, and
 * position counts the bytes in the current buffer. toByteString flushes the partial buffer and
 * joins all chunks in write order. The write methods, toByteString and the size read in toString
 * all synchronize on this object, so they see consistent shared state.
 */
package unnamed;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ByteStringOutput extends OutputStream
{

    public ByteStringOutput()
    {
        chunks = new ArrayList();
        buffer = new byte[chunkSize];
    }

    /**
     * Wraps the whole current buffer as a chunk without copying it, then allocates the next
     * buffer. Its size is the largest of 128, the bytes still needed i, and half of all flushed
     * bytes. For example, once 1024 bytes are flushed, a call with i = 10 allocates 512 bytes, so
     * buffer sizes grow geometrically.
     */
    public final void flushBuffer(int i)
    {
        ArrayByteSequence stream = new ArrayByteSequence(buffer);
        chunks.add(stream);
        flushedSize += buffer.length;
        int j = Math.max(i, flushedSize >>> 1);
        buffer = new byte[Math.max(chunkSize, j)];
        position = 0;
    }

    /**
     * A partly filled buffer has its filled prefix copied into a new chunk and is kept for reuse.
     * A full buffer is handed over whole.
     */
    public final void flushPartialBuffer()
    {
        if (position < buffer.length)
        {
            if (position > 0)
            {
                byte byteSliceBuffer[] = new byte[position];
                System.arraycopy(buffer, 0, byteSliceBuffer, 0, Math.min(buffer.length, position));
                ArrayByteSequence outputStream = new ArrayByteSequence(byteSliceBuffer);
                chunks.add(outputStream);
            }
        }
        else
        {
            ArrayByteSequence outputStream = new ArrayByteSequence(buffer);
            chunks.add(outputStream);
            // The chunk now owns this array, so it must not be written again. With the empty
            // array, length 0 equals position 0, so the next write calls flushBuffer and gets a
            // fresh buffer.
            buffer = EMPTY_BYTES;
        }
        flushedSize += position;
        position = 0;
    }

    public final synchronized ByteSequence toByteString()
    {
        flushPartialBuffer();
        Collection collection = chunks;
        if (collection == null)
        {
            ArrayList list = new ArrayList();
            Iterator iterator = collection.iterator();
            while (iterator.hasNext())
            {
                ByteSequence next = (ByteSequence) iterator.next();
                list.add(next);
            }
            collection = list;
        }
        // With no chunks the shared ByteSequence.EMPTY is returned. The chunks stay in the list,
        // so repeated calls return the whole content again.
        return collection.isEmpty() ? ByteSequence.EMPTY :
              ByteSequence.fromChunks(collection.iterator(), collection.size());
    }

    @Override
    public final String toString()
    {
        String hash = Integer.toHexString(System.identityHashCode(this));
        int size;
        synchronized (this)
        {
            // Reported size is flushed bytes plus pending bytes, read under the lock so a
            // concurrent write cannot split the two.
            size = flushedSize + position;
        }
        return String.format("<ByteString.Output@%s size=%d>", hash, Integer.valueOf(size));
    }

    @Override
    public final synchronized void write(int i)
    {
        if (position == buffer.length)
        {
            flushBuffer(1);
        }
        buffer[position++] = (byte) i;
    }

    @Override
    public final synchronized void write(byte abyte0[], int i, int j)
    {
        // If the data fits, it is copied straight in. Otherwise the free space is filled, the
        // buffer is flushed, and the rest goes at the start of the new buffer. flushBuffer(l)
        // makes that buffer at least l bytes long, so the rest always fits. Example: writing 100
        // bytes with 40 free copies 40, then l = 60 lands in a buffer of at least 128.
        if (j <= buffer.length - position)
        {
            System.arraycopy(abyte0, i, buffer, position, j);
            position += j;
        }
        else
        {
            int k = buffer.length - position;
            System.arraycopy(abyte0, i, buffer, position, k);
            int l = j - k;
            flushBuffer(l);
            System.arraycopy(abyte0, i + k, buffer, 0, l);
            position = l;
        }
    }

    public static final byte EMPTY_BYTES[] = new byte[0];
    public final ArrayList chunks;
    /**
     * Smallest size of any buffer allocated by flushBuffer.
     */
    public final int chunkSize = 128;
    public byte buffer[];
    public int flushedSize;
    public int position;

}
