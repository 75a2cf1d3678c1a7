package unnamed;

import java.io.IOException;

/**
 * One request to a typed API that yields an HttpResponse, either on the calling thread (execute)
 * or through a callback (enqueue). Each call runs once; clone() gives a fresh one.
 */
public interface HttpCall extends Cloneable {
    HttpRequest request();

    HttpResponse execute() throws IOException;

    void enqueue(HttpCallback callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    HttpCall clone();
}
