/*
 * Serves as the process-wide Application: it fills its injected fields through Hilt, then sets up
 * crash handling, Realm, logging and the night-mode theme on startup. It loads cached RPC and
 * token-verification config from the "remote_config" preferences and starts background refreshes.
 * It also registers the swap schedulers and the WalletConnect client. Injection must finish before
 * anything reads the lateinit fields, so onCreate calls inject first, and inject itself runs the
 * base onCreate.
 */
package com.taltalor.app

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.taltalor.app.repository.RemoteConfigRefreshWorker
import com.taltalor.app.repository.RemoteConfigRepository
import com.taltalor.app.swap.SwapFeeReconciliationScheduler
import com.taltalor.app.swap.SwapOrderStatusScheduler
import com.taltalor.app.swap.TokenVerificationRegistry
import com.taltalor.app.swap.lifi.LifiOrderStatusScheduler
import com.taltalor.app.swap.rango.RangoOrderStatusScheduler
import com.taltalor.app.walletconnect.AWWalletConnectClient

import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.UnsafeCasts

import io.realm.Realm

import java.util.Collections
import java.util.LinkedHashSet
import java.util.Stack
import java.util.concurrent.TimeUnit

import unnamed.ActivityLifecycleTracker
import unnamed.AnalyticsLogger
import unnamed.AppComponent
import unnamed.CrashHandler
import unnamed.CrashReportStore
import unnamed.DebugTree
import unnamed.DispatchFunction
import unnamed.EncoderHolder
import unnamed.GasCostFormatter
import unnamed.GlobalPlugins
import unnamed.IndexValidator
import unnamed.JsonTreeParser
import unnamed.LogTree
import unnamed.TimberLog
import unnamed.NetworkRegistry
import unnamed.RemoteConfig
import unnamed.RemoteConfigTask
import unnamed.RpcConfigHolder
import unnamed.RpcConfigManager
import unnamed.RpcConfigTask
import unnamed.TokenRegistry

@HiltAndroidApp
open class App : Application(), GeneratedComponentManagerHolder {

    /**
     * Nullable, unlike the lateinit fields below; onTerminate and onTrimMemory use a safe call,
     * while onCreate's init call relies on the catch around it.
     */
    var walletConnectClient: AWWalletConnectClient? = null
    /**
     * Set only by inject; reading this or the next two fields before inject runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rpcConfigManager: RpcConfigManager
    lateinit var remoteConfigRepository: RemoteConfigRepository
    lateinit var remoteConfigStore: RemoteConfig

    var injected = false
    /**
     * Built eagerly with the Application, so the component it creates is tied to this one
     * instance.
     */
    val hiltComponentManager = ApplicationComponentManager(EncoderHolder(this, 8))

    // Hilt field injection, done once before the base onCreate runs
    fun inject() {
        // The flag makes the field copies happen at most once; the base onCreate call below sits
        // outside the guard and runs on every call.
        if (!injected) {
            injected = true
            val appComponent = hiltComponentManager.generatedComponent() as AppComponent
            val app = UnsafeCasts.unsafeCast<App>(this)
            val componentImpl = appComponent as AppComponent
            app.walletConnectClient = componentImpl.walletConnectClient.get()
            app.rpcConfigManager = componentImpl.rpcConfigManager.get()
            app.remoteConfigRepository = componentImpl.remoteConfigRepository.get()
            // Created here from the component's application context rather than taken from a
            // provider like the three fields above.
            app.remoteConfigStore = RemoteConfig(
                ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationContext)
            )
        }
        super.onCreate()
    }

    /**
     * This method and generatedComponent both return through the same manager, so Hilt sees a
     * single application component.
     */
    final override fun componentManager(): GeneratedComponentManager<*> {
        return hiltComponentManager
    }

    final override fun generatedComponent(): Any {
        return hiltComponentManager.generatedComponent()
    }

    val activityStack = Stack<Activity>()

    final override fun onCreate() {
        inject()
        // Both statics are published only after injection, so code that reads them finds the
        // fields already filled.
        instance = this
        appContext = this
        val crashPattern = CrashReportStore.HEX_PATTERN

        // Wraps the existing default handler rather than replacing it, so the previous handler can
        // still be reached through the wrapper.
        Thread.setDefaultUncaughtExceptionHandler(
            CrashHandler(applicationContext, Thread.getDefaultUncaughtExceptionHandler())
        )

        // A failure here is logged under the "MultiChain" tag and startup goes on.
        try {
            IndexValidator.initialize()
        } catch (e: Throwable) {
            val log = TimberLog.forest
            log.tag("MultiChain")
            log.e(e)
        }

        Realm.init(this)

        // Plant the debug log tree
        val forest = TimberLog.forest
        val tree: LogTree = DebugTree()
        // Same guard Timber's plant uses: a tree must not be the forest that dispatches to it.
        if (tree === forest) {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
        val trees = TimberLog.trees
        // The array snapshot is rebuilt under the same lock as the list, so the two never
        // disagree.
        synchronized(trees) {
            trees.add(tree)
            TimberLog.treeArray = trees.toTypedArray()
        }

        // Apply theme preference
        val prefs = GasCostFormatter.getDefaultPreferences(this)
        // Stored 0 maps to MODE_NIGHT_NO (1) and 1 to MODE_NIGHT_YES (2). The default of 2 follows
        // the system mode, and when the system reports automatic or custom night mode, nothing is
        // set.
        when (prefs.getInt("theme", 2)) {
            0 -> AppCompatDelegate.setDefaultNightMode(1)
            1 -> AppCompatDelegate.setDefaultNightMode(2)
            else -> {
                val uiManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
                when (uiManager.nightMode) {
                    UiModeManager.MODE_NIGHT_YES -> AppCompatDelegate.setDefaultNightMode(2)
                    UiModeManager.MODE_NIGHT_NO -> AppCompatDelegate.setDefaultNightMode(1)
                }
            }
        }

        GlobalPlugins.handler = DispatchFunction(18)

        // Initialize dynamic RPC config system from cached config
        val repository = remoteConfigRepository
        // Holding the repository lock keeps the reset and the cached apply together, so no other
        // holder of the lock sees the registry between them.
        synchronized(repository) {
            NetworkRegistry.resetConfig()
            if (TextUtils.isEmpty(REMOTE_CONFIG_URL)) {
                val cachedConfig = repository.readCachedConfig()
                if (!TextUtils.isEmpty(cachedConfig)) {
                    NetworkRegistry.applySignedRpcConfig(cachedConfig)
                }
            }
        }
        // Applied after the block above, so a stored signed config takes effect even when no
        // cached config was read.
        val cachedSigned = remoteConfigStore.context.getSharedPreferences("remote_config", 0)
            .getString("signed_rpc_config", "")
        if (!TextUtils.isEmpty(cachedSigned)) {
            NetworkRegistry.applySignedRpcConfig(cachedSigned)
        }

        // Load verified token metadata from cache for early startup.
        val verifiedTokens = remoteConfigStore.context.applicationContext
            .getSharedPreferences("remote_config", 0)
            .getString("verified_tokens", "")
        // An empty or missing value leaves the registry untouched; a parse failure clears all
        // three lists, so no half-applied set survives.
        if (!TextUtils.isEmpty(verifiedTokens)) {
            try {
                val tokensJson = JsonTreeParser.parse(verifiedTokens).asJsonArray()
                TokenVerificationRegistry.replaceRemoteAllowList(RemoteConfig.parseChainAddresses(tokensJson))
                TokenVerificationRegistry.replaceRemotePinned(RemoteConfig.parsePinnedAddresses(tokensJson))
                TokenVerificationRegistry.replaceRemoteTags(RemoteConfig.parseTagMap(tokensJson))
            } catch (e: RuntimeException) {
                TokenVerificationRegistry.clearRemoteAllowList()
                TokenVerificationRegistry.clearRemotePinned()
                TokenVerificationRegistry.clearRemoteTags()
            }
        }
        val verifiedSplTokens = remoteConfigStore.context.applicationContext
            .getSharedPreferences("remote_config", 0)
            .getString("verified_spl_tokens", "")
        // Bad stored JSON resets the extra tokens to an empty map instead of keeping the earlier
        // ones.
        if (!TextUtils.isEmpty(verifiedSplTokens)) {
            try {
                TokenRegistry.updateExtraTokens(
                    RemoteConfig.parseTokenList(JsonTreeParser.parse(verifiedSplTokens).asJsonArray())
                )
            } catch (e: RuntimeException) {
                val splTokens = TokenRegistry.extraTokens
                TokenRegistry.extraTokens = Collections.emptyMap()
            }
        }

        // Refresh the remote config in the background when the last fetch is too old
        val remoteConfig = remoteConfigStore
        // A missing timestamp reads as 0, so the elapsed time equals the full current epoch time
        // and normally exceeds the cache timeout, which makes a first launch refresh.
        val lastFetch = remoteConfig.prefs.getLong("last_fetch", 0L)
        if (System.currentTimeMillis() - lastFetch >= RemoteConfig.cacheTimeoutMillis) {
            Thread(RemoteConfigTask(remoteConfig, 5), "RemoteConfigRefresh").start()
        }

        // Schedule periodic remote config refresh
        if (!TextUtils.isEmpty(REMOTE_CONFIG_URL)) {
            val requestBuilder = PeriodicWorkRequest.Builder(
                RemoteConfigRefreshWorker::class.java, 1L, TimeUnit.HOURS
            )
            val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
            val constraints = Constraints(
                NetworkType.CONNECTED,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                triggers.toSet()
            )
            val refreshRequest = requestBuilder
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(applicationContext)
                .enqueueUniquePeriodicWork("remote-config-refresh", ExistingPeriodicWorkPolicy.KEEP, refreshRequest)
        }

        // Analytics and crash reporting preferences
        val analyticsPattern = CrashReportStore.HEX_PATTERN
        val crashFilters = AnalyticsLogger.allowedKeys
        val preferences: SharedPreferences = GasCostFormatter.getDefaultPreferences(this)
        if (preferences.getBoolean("analytics_key", true)) {
            preferences.getBoolean("crash_reporting_key", true)
        }

        // Fall back to an RPC config update when no remote config URL is set
        val manager = rpcConfigManager
        // Stored globally so code outside Hilt injection can reach the same manager instance.
        RpcConfigHolder.manager = manager
        val configRepository = manager.repository
        // The RPC update thread starts only when the remote config URL is empty.
        if (TextUtils.isEmpty(REMOTE_CONFIG_URL)) {
            Thread(RpcConfigTask(configRepository, 0), "RpcConfigUpdate").start()
        }

        // Register background swap fee reconciliation
        SwapFeeReconciliationScheduler.schedule(this)

        // Register background swap order status polling
        SwapOrderStatusScheduler.schedule(this)
        // Each swap provider registers its own status polling.
        LifiOrderStatusScheduler.schedule(this)
        RangoOrderStatusScheduler.schedule(this)

        try {
            // A null client throws here and, like any init failure, is logged under the
            // "WalletConnect" tag without stopping startup.
            walletConnectClient!!.init(this)
        } catch (e: Exception) {
            val log = TimberLog.forest
            log.tag("WalletConnect")
            log.e(e)
        }

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(this))
    }

    /**
     * Clears the stack and shuts the client down after the base call.
     */
    final override fun onTerminate() {
        super.onTerminate()
        activityStack.clear()
        walletConnectClient?.shutdown()
    }

    /**
     * Shuts the client down at every trim level, not only severe ones.
     */
    final override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        walletConnectClient?.shutdown()
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App

        /** Null until onCreate; read by code that runs outside any component. */
        @JvmField
        var appContext: Context? = null

        private const val REMOTE_CONFIG_URL = "https://wallet.example/remote-config-signed.json"
    }
}
