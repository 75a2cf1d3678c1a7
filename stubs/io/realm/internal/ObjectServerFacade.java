// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Hooks through which Realm instances are made from a configuration or an opened file handle.
 */
public class ObjectServerFacade {
    public interface RealmCacheAccessor {
        Realm createRealmOrGetFromCache(RealmConfiguration configuration, OsSharedRealm.VersionID versionID);
    }

    public interface RealmInstanceFactory {
        Realm createInstance(OsSharedRealm sharedRealm);
    }
}
