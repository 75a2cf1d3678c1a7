package com.taltalor.app.repository;

import android.content.Context;

import unnamed.RemoteConfig;

/**
 * Source of the signed RPC config. The instance is also the lock under which the RPC registry is
 * reset and reloaded, so a load from the cache and a load from a fresh fetch never interleave.
 */
public final class RemoteConfigRepository {
    public final Context context;

    public RemoteConfigRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The signed RPC config stored by the last successful fetch, or null before the first one.
     */
    public String readCachedConfig() {
        return context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString("signed_rpc_config", null);
    }

    /**
     * Fetches the remote config; a fetched RPC config is stored and applied by RemoteConfig.
     */
    public void refreshConfig() {
        RemoteConfig remoteConfig = new RemoteConfig(context);
        synchronized (this) {
            remoteConfig.fetchRemoteConfig();
        }
    }
}
