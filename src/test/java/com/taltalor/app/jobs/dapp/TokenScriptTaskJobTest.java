package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evmusdt.phone.DeviceRunner;
import com.taltalor.app.App;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.service.AssetDefinitionService;

import java.io.File;
import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.TokenScriptTask;

@RunWith(DeviceRunner.class)
public class TokenScriptTaskJobTest
{
    @Test
    public void aScriptLookupThatFindsNothingIsNotRepeatedWithinTheHour() throws Exception
    {
        App app = (App) RuntimeEnvironment.getApplication();
        AssetDefinitionService service = ((AppComponent) app.generatedComponent()).assetDefinitionService.get();
        String address = "0x6666666666666666666666666666666666666666";

        // A token screen loading the token asks the script store first; with no local script and
        // no store answering, the token has no definition, but the lookup is recorded.
        Token token = new Token(new TokenInfo(address, "Ticket", "TKT", 0, true, 1L), BigDecimal.ZERO, 0L, "Ethereum",
                ContractType.ERC20);
        assertEquals(token, service.fetchTokenData(token).blockingGet());
        assertNull(service.getDefinition(token));
        Long checkedAt = service.scriptCheckTimes.get(address);
        assertNotNull(checkedAt);

        Thread.sleep(20);
        File script = (File) new TokenScriptTask(service, address, 1L).call();
        assertEquals("", script.getPath());
        assertEquals(checkedAt, service.scriptCheckTimes.get(address));
    }
}
