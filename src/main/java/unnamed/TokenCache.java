package unnamed;

/**
 * View model of the currency and token display settings, over the app settings.
 */
public final class TokenCache extends ViewModelBase {
    public final TokenStore preferences;

    public TokenCache(TokenStore preferences) {
        this.preferences = preferences;
    }
}
