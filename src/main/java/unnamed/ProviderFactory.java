package unnamed;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Access to the installed WebView's support-library provider: its converter between framework
 * and compat objects and the features it supports.
 */
public interface ProviderFactory {
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    /**
     * The names of the WebView features this provider supports.
     */
    String[] entries();
}
