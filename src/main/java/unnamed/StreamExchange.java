package unnamed;

import java.io.IOException;

/**
 * One request/response exchange on a connection, told when its streams are done.
 */
public interface StreamExchange {
    /**
     * Records that the request and/or response stream finished, normally or with e.
     */
    void complete(boolean requestDone, boolean responseDone, IOException e);
}
