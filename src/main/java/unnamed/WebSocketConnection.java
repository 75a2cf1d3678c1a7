package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;

/**
 * The sending side of a client web socket over an open stream. Messages are queued by
 * {@link #send} and written one frame per call of {@link #writeOneFrame}, which a
 * {@link WriterTask} calls until the queue is empty, so a slow peer never blocks the sender.
 */
public final class WebSocketConnection {
    private static final int OPCODE_TEXT = 0x1;
    private static final int OPCODE_BINARY = 0x2;
    private static final int OPCODE_CLOSE = 0x8;

    /** Names the connection in its tasks' names and in logs. */
    public final String name;
    private final OutputStream out;
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();
    private final SecureRandom random = new SecureRandom();
    /** The error that ended the connection; null while it is usable. */
    public Exception failure;
    public boolean cancelled;
    private boolean closeQueued;

    public WebSocketConnection(String name, OutputStream out) {
        this.name = name;
        this.out = out;
    }

    /** Queues a text message and starts a writer; false once the connection is closing or gone. */
    public boolean send(String text) {
        return enqueue(OPCODE_TEXT, text.getBytes(StandardCharsets.UTF_8));
    }

    public boolean send(byte[] bytes) {
        return enqueue(OPCODE_BINARY, bytes.clone());
    }

    /** Queues a close frame after the messages already queued; nothing can be sent after it. */
    public boolean close(int code, String reason) {
        byte[] text = reason == null ? new byte[0] : reason.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[2 + text.length];
        payload[0] = (byte) (code >> 8);
        payload[1] = (byte) code;
        System.arraycopy(text, 0, payload, 2, text.length);
        return enqueue(OPCODE_CLOSE, payload);
    }

    private boolean enqueue(int opcode, byte[] payload) {
        synchronized (this) {
            if (failure != null || cancelled || closeQueued) {
                return false;
            }
            queue.add(new Object[]{opcode, payload});
            closeQueued = closeQueued || opcode == OPCODE_CLOSE;
        }
        new WriterTask(this).poll();
        return true;
    }

    /**
     * Writes the next queued frame, masked as a client must; returns false when nothing was left
     * to write or the connection is no longer usable.
     */
    public boolean writeOneFrame() throws IOException {
        // Taking and writing a frame under one lock keeps frames in queue order when two
        // writers run at once.
        synchronized (out) {
            Object[] frame;
            synchronized (this) {
                if (failure != null || cancelled) {
                    return false;
                }
                frame = queue.poll();
            }
            if (frame == null) {
                return false;
            }
            int opcode = (Integer) frame[0];
            byte[] payload = (byte[]) frame[1];
            out.write(0x80 | opcode);
            int length = payload.length;
            if (length <= 125) {
                out.write(0x80 | length);
            } else if (length <= 0xFFFF) {
                out.write(0x80 | 126);
                out.write(length >> 8);
                out.write(length);
            } else {
                out.write(0x80 | 127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    out.write((int) ((long) length >> shift));
                }
            }
            byte[] mask = new byte[4];
            random.nextBytes(mask);
            out.write(mask);
            byte[] masked = new byte[length];
            for (int i = 0; i < length; i++) {
                masked[i] = (byte) (payload[i] ^ mask[i & 3]);
            }
            out.write(masked);
            out.flush();
        }
        return true;
    }

    /** Ends the connection after an error; queued messages are dropped. */
    public void fail(Exception e, okhttp3.Response response) {
        synchronized (this) {
            if (failure != null) {
                return;
            }
            failure = e;
            queue.clear();
        }
        closeQuietly();
    }

    /** Drops the connection at once, without a close frame. */
    public void cancel() {
        synchronized (this) {
            cancelled = true;
            queue.clear();
        }
        closeQuietly();
    }

    private void closeQuietly() {
        try {
            out.close();
        } catch (IOException ignored) {
            // The connection is already being given up; a failing close changes nothing.
        }
    }
}
