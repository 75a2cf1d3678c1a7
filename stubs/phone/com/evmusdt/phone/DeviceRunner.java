// Stand-in for a phone's process start: Robolectric's runner, made to install the manifest's content providers first.
package com.evmusdt.phone;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * A device creates the content providers of the merged manifest (androidx.startup's
 * InitializationProvider, which initialises WorkManager) before Application.onCreate; Robolectric
 * does so only when its test environment is told to.
 */
public class DeviceRunner extends RobolectricTestRunner {

    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    private static boolean serversStarted;

    private Sandbox sandbox;

    /** A device's network callbacks hear of the network in use when they are registered. */
    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[] {DeviceConnectivityManager.class};
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        this.sandbox = sandbox;
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        AndroidKeyStore.install();
        // The servers answer from the start: App.onCreate already fetches the remote config.
        if (!serversStarted) {
            serversStarted = true;
            // Loaded in the sandbox, as the app's own TLS stack is, so the two talk alike.
            Method start = sandbox.getRobolectricClassLoader().loadClass(Servers.class.getName()).getDeclaredMethod("start");
            start.setAccessible(true);
            start.invoke(null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The test's windows are closed when it ends. Left open, a view that a background result
     * changes later would be laid out while the next test's application is being set up.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            ClassLoader loader = sandbox.getRobolectricClassLoader();
            Class<?> global = loader.loadClass("android.view.WindowManagerGlobal");
            Object windows = global.getMethod("getInstance").invoke(null);
            Method rootView = global.getMethod("getRootView", String.class);
            Method remove = global.getMethod("removeView", loader.loadClass("android.view.View"), boolean.class);
            for (String name : (String[]) global.getMethod("getViewRootNames").invoke(windows)) {
                Object view = rootView.invoke(windows, name);
                if (view != null) {
                    remove.invoke(windows, view, true);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
