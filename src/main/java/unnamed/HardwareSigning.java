package unnamed;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;

/**
 * Signing with a hardware card: the signer that readies the card for the wallet in walletSource,
 * and reports to the sheet through its authentication callback.
 */
public final class HardwareSigning {
    /** Readies the card for a wallet; the callback hears whether it is ready to sign. */
    public interface Signer {
        void prepare(Wallet wallet, Activity activity, SignAuthenticationCallback callback);
    }

    public final Signer signer;
    public final MutableLiveData<Wallet> walletSource;

    public HardwareSigning(Signer signer, Wallet wallet) {
        this.signer = signer;
        this.walletSource = new MutableLiveData<>(wallet);
    }
}
