package com.taltalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.taltalor.app.ui.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.evmusdt.phone.DeviceRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(DeviceRunner.class)
public class AppStartTest
{
    @Test
    public void appStartsWithItsWorkEnqueuedAndTheLauncherOpens() throws Exception
    {
        App app = (App) RuntimeEnvironment.getApplication();
        List<WorkInfo> refresh = WorkManager.getInstance(app).getWorkInfosForUniqueWork("remote-config-refresh").get();
        assertEquals(1, refresh.size());
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("swap-order-status").get().isEmpty());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertSame(splash, app.getActivityStack().peek());
    }
}
