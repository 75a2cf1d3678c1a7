/*
 * A scheduled task bound to a WebSocket connection, whose mode is set by the constructor used.
 * Mode 0 writes one frame per poll. It answers 0 after a frame and -1 when no frame was written or
 * the write failed. Mode 1 cancels the connection and answers -1.
 */
package unnamed;

import java.io.IOException;

public final class WriterTask extends ScheduledTask {
    public final int mode;
    public final WebSocketConnection writer;

    public WriterTask(WebSocketConnection writer) {
        // The task name is the connection name plus " writer", so "ws" gives "ws writer".
        super(new StringBuilder().append(writer.name).append(" writer").toString(), true);
        this.mode = 0;
        this.writer = writer;
    }

    public WriterTask(String str, WebSocketConnection writer) {
        super(str, true);
        this.mode = 1;
        this.writer = writer;
    }

    @Override
    public final long pollStatus() {
        switch (this.mode) {
            case 0: {
                WebSocketConnection writer = this.writer;
                try {
                    // declares the checked exception the frame write may raise
                    if (false) {
                        throw (IOException) null;
                    }
                    if (writer.writeOneFrame()) {
                        return 0L;
                    }
                } catch (IOException exception) {
                    // A failed write goes to the connection's fail, with null as the second
                    // argument.
                    writer.fail(exception, null);
                }
                return -1L;
            }
            default: {
                this.writer.cancel();
                return -1L;
            }
        }
    }
}
