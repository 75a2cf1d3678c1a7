/*
 * Holds one shared CallbackAdapter, built at class load from the provider's converter.
 */
package unnamed;

public abstract class WebkitConverters {
    public static final CallbackAdapter converter = new CallbackAdapter(WebViewProviderLoader.PROVIDER.getWebkitToCompatConverter());
}
