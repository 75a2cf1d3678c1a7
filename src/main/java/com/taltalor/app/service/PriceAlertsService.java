package com.taltalor.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.reflect.TypeToken;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokendata.TokenTicker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.DispatchFunction;
import unnamed.GsonContext;
import unnamed.LazyHolder;
import unnamed.LocaleHolder;
import unnamed.TimberLog;
import unnamed.MultiplexedCallback;
import unnamed.PriceAlert;
import unnamed.RealmProvider;
import unnamed.TokenStore;
import unnamed.WalletRepository;

/**
 * Watches the user's price alerts (stored as "price_alerts" by the alerts screen) against the
 * cached prices, and tells the user once when an alert's price is reached; the alert is then
 * switched off so it does not fire again.
 */
public class PriceAlertsService
{
    /** Marks the class as loaded for the callbacks that reference it before use. */
    public static final int INIT_FLAG = 0;
    private static final String CHANNEL_ID = "price_alerts";
    private static final long CHECK_INTERVAL_SECONDS = 60;

    public final Context context;
    public final TokenStore preferenceRepository;
    public final LocaleHolder tickerService;
    public final AlertsUpdater alertsUpdater = new AlertsUpdater();
    /** The wallet the alerts are checked for; replaced when the user switches wallet. */
    public Wallet wallet;

    public PriceAlertsService(Context context, TokenStore preferenceRepository, LocaleHolder tickerService)
    {
        this.context = context;
        this.preferenceRepository = preferenceRepository;
        this.tickerService = tickerService;
    }

    /**
     * Checks the alerts for the wallet in use, taken up again each time Home shows, since the user
     * may have chosen another wallet meanwhile. With no wallet yet the failure is only logged.
     */
    public final void start(WalletRepository walletRepository)
    {
        walletRepository.getDefaultWallet().subscribeOn(LazyHolder.LAZY_TWO)
                .subscribe(new MultiplexedCallback(this, 4), new DispatchFunction(27));
    }

    /** Runs the alert check at a fixed interval; restart() begins a fresh round at once. */
    public final class AlertsUpdater
    {
        private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        private ScheduledFuture<?> task;

        public synchronized void restart()
        {
            stop();
            task = executor.scheduleWithFixedDelay(PriceAlertsService.this::checkAlerts, 0, CHECK_INTERVAL_SECONDS, TimeUnit.SECONDS);
        }

        public synchronized void stop()
        {
            if (task != null)
            {
                task.cancel(false);
                task = null;
            }
        }
    }

    public final void checkAlerts()
    {
        try
        {
            Type type = new TypeToken<List<PriceAlert>>() { }.getType();
            String json = preferenceRepository.prefs.getString("price_alerts", "");
            if (json.isEmpty()) return;
            List<PriceAlert> alerts = new GsonContext().fromJson(json, type);
            RealmProvider prices = (RealmProvider) tickerService.tickerRepository;
            boolean changed = false;
            for (PriceAlert alert : alerts)
            {
                if (!alert.enabled) continue;
                // The chain's coin is priced under "eth"; its screen names it by the wallet's own address.
                String key = alert.address.equalsIgnoreCase(preferenceRepository.getWalletAddress()) ? "eth" : alert.address;
                TokenTicker ticker = prices.findTicker(RealmProvider.tickerKey(alert.chainId, key));
                if (ticker == null) continue;
                if (alert.isTriggered(Double.parseDouble(ticker.price)))
                {
                    alert.enabled = false;
                    changed = true;
                    notifyUser(alert);
                }
            }
            if (changed)
            {
                preferenceRepository.prefs.edit().putString("price_alerts", new GsonContext().toJson(new ArrayList<>(alerts), type)).apply();
            }
        }
        catch (Exception e)
        {
            TimberLog.logException(e);
        }
    }

    private void notifyUser(PriceAlert alert)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= 26)
        {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Price alerts", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(alert.tokenName)
                .setContentText((alert.thresholdAbove ? "Above " : "Below ") + alert.value + " " + alert.currency)
                .setAutoCancel(true);
        manager.notify((int) alert.time, builder.build());
    }
}
