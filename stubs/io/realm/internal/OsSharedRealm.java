// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm.internal;

import io.realm.RealmConfiguration;

/**
 * A handle on an opened Realm file.
 */
public final class OsSharedRealm {
    private final RealmConfiguration configuration;

    public OsSharedRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /** A commit of the file, named by its version and its index among the open versions. */
    public static final class VersionID {
        public final long version;
        public final long index;

        public VersionID(long version, long index) {
            this.version = version;
            this.index = index;
        }
    }
}
