/*
 * Routes asynchronous results into a TransitionHub's LiveData, with the kind code choosing how.
 * Code 0 posts a wallet to pending, and code 1 hands a throwable to the owner's onError. Code 2
 * handles a signature result by posting its value or an error. Any other code posts a throwable's
 * message to the shared error LiveData. postValue is used, so these callbacks may run off the main
 * thread.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.Wallet;

public final class WalletCallbackHandler implements SubscribeCallback {
    public final int kind;
    public final TransitionHub owner;

    public WalletCallbackHandler(TransitionHub transitionHub, int i) {
        this.kind = i;
        this.owner = transitionHub;
    }

    @Override
    public final void accept(Object obj) {
        TransitionHub owner = this.owner;
        switch (this.kind) {
            case 0:
                owner.pending.postValue((Wallet) obj);
                return;
            case 1:
                owner.onError((Throwable) obj);
                return;
            case 2: {
                SignatureFromKey qa = (SignatureFromKey) obj;
                MutableLiveData<ErrorEnvelope> errorLiveData = ViewModelBase.error;
                // Status 1 posts the signature value to completed, status 5 is ignored, and every
                // other status posts an error.
                if (qa.status == 1) {
                    owner.completed.postValue(qa.value);
                } else if (qa.status != 5) {
                    String errMsg;
                    // An empty message falls back to a name for the status. The arms for 1 and 5
                    // cannot be reached here because those statuses were handled above, and a
                    // status outside 1 to 5 reaches throw null, which raises NullPointerException.
                    if (TextUtils.isEmpty(qa.message)) {
                        switch (qa.status) {
                            case 1:
                                errMsg = new Throwable("SIGNATURE_GENERATED").getMessage();
                                break;
                            case 2:
                                errMsg = new Throwable("KEY_FILE_ERROR").getMessage();
                                break;
                            case 3:
                                errMsg = new Throwable("KEY_AUTHENTICATION_ERROR").getMessage();
                                break;
                            case 4:
                                errMsg = new Throwable("KEY_CIPHER_ERROR").getMessage();
                                break;
                            case 5:
                                errMsg = new Throwable("SIGNING_POSTPONED").getMessage();
                                break;
                            default:
                                throw null;
                        }
                    } else {
                        // Wrapping the message in a Throwable and reading it back gives the same
                        // string.
                        errMsg = new Throwable(qa.message).getMessage();
                    }
                    errorLiveData.postValue(new ErrorEnvelope(errMsg));
                }
                return;
            }
            default: {
                Throwable error = (Throwable) obj;
                MutableLiveData<ErrorEnvelope> errorLiveData = ViewModelBase.error;
                // getMessage may return null, and that value is passed into the envelope as it is.
                String message = error.getMessage();
                errorLiveData.postValue(new ErrorEnvelope(message));
                return;
            }
        }
    }
}
