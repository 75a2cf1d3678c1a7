/*
 * Mutable holder of client settings whose public fields callers fill in directly. Only clock,
 * buffer, lock and maxRetries (4) get values at construction; the executors, handler list, codec
 * pieces, logger, dispatcher and transport stay null until assigned.
 */
package unnamed;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import java.util.List;

public final class ClientConfig {

    public final ClockSource clock = new ClockSource(28, (byte)0);

    public GlideExecutor errorHandler;

    public GlideExecutor responseInterceptor;

    public GlideExecutor requestInterceptor;

    public List handlers;

    public PayloadDecoder decoder;

    public PayloadEncoder encoder;

    public StreamHandler streamer;

    public PayloadCodec codec;

    public ValueMapper mapper;

    public final ConfigBuffer buffer = new ConfigBuffer(2);

    public int maxRetries = 4;

    public final ListBackingMap lock = new ListBackingMap(0);

    public TaggedDelegate logger;

    public TaskDispatcher dispatcher;

    public ClientTransport transport;
}
