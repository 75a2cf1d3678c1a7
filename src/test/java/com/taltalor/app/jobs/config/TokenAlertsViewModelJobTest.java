package com.taltalor.app.jobs.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmusdt.phone.DeviceRunner;
import com.taltalor.app.App;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.viewmodel.TokenAlertsViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.PriceAlert;
import unnamed.SwitchingProvider;

/**
 * J50: the token alerts view model stores every price alert, reads them back in a new view model,
 * and publishes only the alerts of its own token.
 */
@RunWith(DeviceRunner.class)
public class TokenAlertsViewModelJobTest
{
    /** Built by the same binding the Hilt view-model factory uses for this class. */
    private static TokenAlertsViewModel newViewModel(Token token)
    {
        App app = (App) RuntimeEnvironment.getApplication();
        AppComponent component = (AppComponent) app.generatedComponent();
        TokenAlertsViewModel viewModel = (TokenAlertsViewModel) new SwitchingProvider(component, null, 43).get();
        viewModel.token = token;
        return viewModel;
    }

    @Test
    public void savedAlertsAreReloadedAndOnlyTheTokensOnesPublished()
    {
        Token usdt = new Token(new TokenInfo("0xc2132d05d31c914a87c6611c10748aeb04b58e8f", "Tether USD", "USDT", 6, true, 137L),
                BigDecimal.ZERO, 0L, "Polygon", ContractType.ERC20);
        TokenAlertsViewModel viewModel = newViewModel(usdt);
        assertTrue(viewModel.loadAlerts().isEmpty());

        PriceAlert above = new PriceAlert("Tether USD", "0xc2132d05d31c914a87c6611c10748aeb04b58e8f", 137L, "USD", "1.05");
        above.thresholdAbove = true;
        PriceAlert other = new PriceAlert("Wrapped Ether", "0x7ceb23fd6bc0add59e62ac25578270cff1b9f619", 137L, "USD", "2500");
        List list = viewModel.loadAlerts();
        list.add(above);
        list.add(other);
        viewModel.saveAlerts(list);
        shadowOf(Looper.getMainLooper()).idle();

        List<?> published = (List<?>) viewModel.alerts.getValue();
        assertEquals(1, published.size());
        assertEquals("1.05", ((PriceAlert) published.get(0)).value);

        // A new view model (the screen opened again) reads every stored alert with its fields.
        List<?> reloaded = newViewModel(usdt).loadAlerts();
        assertEquals(2, reloaded.size());
        PriceAlert first = (PriceAlert) reloaded.get(0);
        assertEquals("Tether USD", first.tokenName);
        assertEquals("0xc2132d05d31c914a87c6611c10748aeb04b58e8f", first.address);
        assertEquals(137L, first.chainId);
        assertEquals("USD", first.currency);
        assertTrue(first.thresholdAbove);
        assertTrue(first.enabled);
        PriceAlert second = (PriceAlert) reloaded.get(1);
        assertEquals("Wrapped Ether", second.tokenName);
        assertFalse(second.thresholdAbove);

        // Removing the last alerts stores an empty list that reads back empty.
        viewModel.saveAlerts(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((List<?>) viewModel.alerts.getValue()).isEmpty());
        assertTrue(newViewModel(usdt).loadAlerts().isEmpty());
    }
}
