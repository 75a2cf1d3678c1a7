package unnamed;

/**
 * View model that ties the app settings to the current session.
 */
public final class TokenSessionBinder extends ViewModelBase {
    public final TokenStore preferences;
    public final SessionController sessionController;

    public TokenSessionBinder(TokenStore preferences, SessionController sessionController) {
        this.preferences = preferences;
        this.sessionController = sessionController;
    }
}
