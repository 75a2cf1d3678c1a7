package unnamed;

import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.lifi.LifiExecutionEvent;

/**
 * Carries out a confirmed LI.FI step once the user is authenticated: off the main thread the
 * wallet's stored secret signs the step's transaction and it is sent. The outcome reaches the
 * swap screen as an execution event, and the view model stops being busy either way.
 */
public abstract class LifiSigningCallback implements SignAuthenticationCallback {
    public final LifiExecutionController viewModel;
    public final Wallet wallet;
    /** The error when the wallet has no usable secret. */
    private final String noKeyMessage;
    /** The error of a failure that brings no message of its own. */
    private final String failureMessage;

    protected LifiSigningCallback(LifiExecutionController viewModel, Wallet wallet, String noKeyMessage,
                                  String failureMessage) {
        this.viewModel = viewModel;
        this.wallet = wallet;
        this.noKeyMessage = noKeyMessage;
        this.failureMessage = failureMessage;
    }

    /** Signs with the wallet's secret and sends; answers the id of the sent transaction. */
    protected abstract String signAndSend(String secret) throws Exception;

    @Override
    public void gotAuthorisation(boolean gotAuth) {
        if (!gotAuth) {
            cancelAuthentication();
            return;
        }
        LazyHolder.LAZY_TWO.scheduleDirect(this::execute);
    }

    @Override
    public void cancelAuthentication() {
        viewModel.busy.post(Boolean.FALSE);
        viewModel.executionEvents.post(LifiExecutionEvent.error("Authentication cancelled"));
    }

    @Override
    public void gotSignature(SignatureFromKey result) {
    }

    private void execute() {
        try {
            String secret = WalletSigning.requireSecret(viewModel.lifiApi.readSecret(wallet.address), noKeyMessage);
            viewModel.executionEvents.post(LifiExecutionEvent.submitted(signAndSend(secret)));
        } catch (Exception e) {
            viewModel.executionEvents.post(LifiExecutionEvent.error(
                    e.getMessage() != null ? e.getMessage() : failureMessage, e));
        } finally {
            viewModel.busy.post(Boolean.FALSE);
        }
    }
}
