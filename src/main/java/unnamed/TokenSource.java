package unnamed;

/**
 * View model of the token list settings, over the app settings.
 */
public final class TokenSource extends ViewModelBase {
    public final TokenStore preferences;

    public TokenSource(TokenStore preferences) {
        this.preferences = preferences;
    }
}
