package unnamed;

/**
 * A remote service reached by JSON-RPC; the services the app talks to extend it with their calls.
 */
public interface RpcService {
}
