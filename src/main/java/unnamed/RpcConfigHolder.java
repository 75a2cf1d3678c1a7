package unnamed;

/**
 * Static access to the RPC config manager; set once in App.onCreate.
 */
public abstract class RpcConfigHolder {
    public static volatile RpcConfigManager manager;
}
