package unnamed;

import com.taltalor.app.entity.tokens.Token;

/**
 * Loads a token from its contract so a screen can show it: the token once built, or that it
 * couldn't be loaded.
 */
public final class TokenLoader extends ViewModelBase {
    public static final int LOAD_MODE = 0;

    public final DatabaseHolder networkRepository;
    public final SafeMutableLiveData tokenLoaded = new SafeMutableLiveData();
    public final SafeMutableLiveData loadFailed = new SafeMutableLiveData();
    public Token token;

    public TokenLoader(DatabaseHolder networkRepository) {
        this.networkRepository = networkRepository;
    }

    /** Hands the built token to the screen; posted, since the token is built off the main thread. */
    public final void showToken() {
        tokenLoaded.postValue(token);
    }
}
