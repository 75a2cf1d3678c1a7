package unnamed;

/**
 * Host of the token management list; the rows reach back to it for the wallet and the view model
 * when a token is switched on or off.
 */
public interface ManageTokensListener {
}
