package com.taltalor.app.repository;

import android.content.Context;

import unnamed.RemoteConfig;

/**
 * Source of the signed RPC config. App resets and reloads the RPC registry while holding this
 * instance's lock, so the registry is never read half-reset at start.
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
        new RemoteConfig(context).fetchRemoteConfig();
    }
}
