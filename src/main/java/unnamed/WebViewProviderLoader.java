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
                handler = Gf2mArithmetic.loadFactoryHandler();
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (ClassNotFoundException unused) {
                // No provider factory available: fall back.
                factory = new FallbackWebViewProvider();
                break loaded;
            }
            // The handler is wrapped in a proxy that implements the boundary interface.
            factory = new CallbackAdapter((WebViewProviderFactoryBoundaryInterface) DigitParser.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler));
        }
        PROVIDER = factory;
    }
}
