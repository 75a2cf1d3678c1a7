package unnamed;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class ScopeRegistry
{
    /**
     * One key shared by every registry. Its text "_root_" is also the map key below.
     */
    public static final StringValue rootKey = new StringValue("_root_");

    public final HashSet scopes;
    public final RuntimeScope rootScope;

    /**
     * Creates the root scope and registers its key.
     */
    public ScopeRegistry(Base10Codec codec)
    {
        scopes = new HashSet();

        // the map is filled but not kept
        ConcurrentHashMap scopeMap = new ConcurrentHashMap();

        StringValue key = ScopeRegistry.rootKey;
        // After construction the root scope uses this key and the given codec, and scopes holds
        // only this key.
        this.rootScope = new RuntimeScope(key, codec);

        scopes.add(key);
        scopeMap.put("_root_", rootScope);

    }



}
