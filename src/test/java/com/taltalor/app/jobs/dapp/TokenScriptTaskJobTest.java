package com.taltalor.app.jobs.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.evmusdt.phone.DeviceRunner;
import com.taltalor.app.App;
import com.taltalor.app.service.AssetDefinitionService;

import java.io.File;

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

        // No local script and no script store answering: no file, but the lookup is recorded.
        File script = (File) new TokenScriptTask(service, address, 1L).call();
        assertEquals("", script.getPath());
        assertFalse(script.exists());
        Long checkedAt = service.scriptCheckTimes.get(address);
        assertNotNull(checkedAt);

        Thread.sleep(20);
        script = (File) new TokenScriptTask(service, address, 1L).call();
        assertEquals("", script.getPath());
        assertEquals(checkedAt, service.scriptCheckTimes.get(address));
    }
}
