/*
 * Resolves PROVIDER once, when the class is initialized. It asks the installed WebView for its
 * provider factory by reflection and wraps the returned handler in a
 * WebViewProviderFactoryBoundaryInterface proxy inside a CallbackAdapter. When the glue class
 * cannot be found, it uses FallbackWebViewProvider instead.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderLoader {
    public static final ProviderFactory PROVIDER;

    static {
        ProviderFactory factory;
        loaded:
        {
            InvocationHandler handler;
            try {
                handler = loadFactoryHandler();
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (ClassNotFoundException unused) {
                // No provider factory available: fall back.
                factory = new FallbackWebViewProvider();
                break loaded;
            }
            // Reached only when loading succeeded; the fallback path breaks out of the labelled
            // block before this line.
            factory = new CallbackAdapter((WebViewProviderFactoryBoundaryInterface) DigitParser.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler));
        }
        PROVIDER = factory;
    }

    /**
     * The glue class lives in the WebView APK, so it is looked up through WebView's own class
     * loader; ClassNotFoundException means the installed WebView has no glue.
     */
    private static InvocationHandler loadFactoryHandler() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Older API levels are treated like a missing glue class, so they take the fallback path.
        if (android.os.Build.VERSION.SDK_INT < 28) {
            throw new ClassNotFoundException("WebView class loader needs API 28");
        }
        // Passing false skips running the glue class's static initializer here, and invoke(null)
        // calls the static factory method.
        Class<?> glue = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, android.webkit.WebView.getWebViewClassLoader());
        return (InvocationHandler) glue.getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }
}
