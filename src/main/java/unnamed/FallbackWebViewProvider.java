package unnamed;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Stands for the WebView provider when the installed WebView has no support-library glue: it
 * supports no features, so callers check entries() and never ask it for a converter.
 */
public final class FallbackWebViewProvider implements ProviderFactory {
    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        throw new UnsupportedOperationException("The installed WebView has no support library glue");
    }

    @Override
    public String[] entries() {
        return new String[0];
    }
}
