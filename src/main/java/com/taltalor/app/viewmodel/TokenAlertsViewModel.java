/*
 * Keeps every price alert in one JSON list under the shared-preference key price_alerts and shows
 * only those that belong to the current token. fetchStoredAlerts must run first, because it sets
 * the token whose name the filter compares against. saveAlerts writes the whole list back and
 * republishes the filtered view through the alerts live data. saveAlert fetches the exchange rate
 * off the main thread before it hands the new alert to a ContractEventHandler.
 */
package com.taltalor.app.viewmodel;

import android.content.SharedPreferences;

import com.taltalor.app.entity.tokens.Token;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidSchedulers;
import unnamed.CallableSingle;
import unnamed.CallbackObserver;
import unnamed.ThrowingConsumer;
import unnamed.ContractEventHandler;
import unnamed.GsonContext;
import unnamed.LazyHolder;
import unnamed.TaskCallback;
import unnamed.LocaleHolder;
import unnamed.PriceAlert;
import unnamed.SafeMutableLiveData;
import unnamed.TokenStore;
import unnamed.ViewModelBase;
import unnamed.WalletTokenSync;

public final class TokenAlertsViewModel extends ViewModelBase {

    public Token token;
    public static final int INITIAL_STATE = 0;
    public final TokenStore preferenceRepository;
    public final WalletTokenSync tokenService;

    /**
     * Holds only the current token's alerts and is updated through postValue by fetchStoredAlerts
     * and saveAlerts.
     */
    public final SafeMutableLiveData alerts = new SafeMutableLiveData();

    public final LocaleHolder tickerService;

    public TokenAlertsViewModel(TokenStore preferenceRepository, WalletTokenSync tokenService, LocaleHolder tickerService) {
        this.preferenceRepository = preferenceRepository;
        this.tokenService = tokenService;
        this.tickerService = tickerService;
    }

    /**
     * Matches on exact equality between the alert's tokenName and token.tokenInfo.name, so token
     * must already be set, and two tokens with the same name share their alerts.
     */
    public final ArrayList filterAlertsForToken(List list) {
        ArrayList filteredAlerts = new ArrayList<>();

        for (Object object : list) {
            PriceAlert priceAlert = (PriceAlert) object;
            if (priceAlert.tokenName.equals(token.tokenInfo.name)) {
                filteredAlerts.add(priceAlert);
            }
        }

        return filteredAlerts;
    }

    public final List loadAlerts() {
        Type token = new TypeToken<List<PriceAlert>>() {
        }.getType();

        SharedPreferences preferences = preferenceRepository.prefs;
        String json = preferences.getString("price_alerts", "");

        // A missing key defaults to the empty string, which is also what saveAlerts writes for an
        // empty list, so both cases read back as no alerts.
        if (json.isEmpty()) {
            return new ArrayList<PriceAlert>();
        }
        return (List) new GsonContext().fromJson(json, token);
    }

    /** Publishes the stored alerts of {@code token}, which the filter reads the name of. */
    public final void fetchStoredAlerts(Token token) {
        this.token = token;
        alerts.postValue(filterAlertsForToken(loadAlerts()));
    }

    /**
     * Stores a new alert once the rate of the alert currency is known, since the direction of the
     * alert is decided against the token's price in that currency.
     */
    public final void saveAlert(PriceAlert alert) {
        ThrowingConsumer<Throwable> onError = new TaskCallback(25)::accept;
        // The rate is read on LAZY_TWO and the result is delivered on the Android main thread,
        // while errors go to the TaskCallback instead.
        new CallableSingle<Double>(() -> tickerService.exchangeRate, 3)
                .subscribeOn(LazyHolder.LAZY_TWO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(1, new ContractEventHandler(10, this, alert), onError));
    }

    public final void saveAlerts(List list) {
        Type token = new TypeToken<List<PriceAlert>>() {
        }.getType();

        String json = "";
        if (!list.isEmpty()) {
            json = new GsonContext().toJson(list, token);
        }

        preferenceRepository.prefs
                .edit()
                .putString("price_alerts", json)
                .apply();
        // Storage keeps the alerts of all tokens, but only the current token's alerts are
        // published.
        alerts.postValue(filterAlertsForToken(list));
    }
}
