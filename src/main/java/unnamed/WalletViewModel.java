package unnamed;

import android.content.Context;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.repository.ChainRepository;

/**
 * View model of the wallet header: the wallet in use and the name it is shown under (its ENS
 * name, looked up on Ethereum when the wallet has none stored).
 */
public final class WalletViewModel extends ViewModelBase {
    public final WalletRepository walletRepository;
    public final Context context;
    public final LiveValue defaultWallet = new LiveValue();
    public final LiveValue walletName = new LiveValue();
    public final EnsResolver ensResolver;
    /** The running name lookup, disposed when the view model goes. */
    public Object ensDisposable;

    public WalletViewModel(WalletRepository walletRepository, Context context) {
        this.walletRepository = walletRepository;
        this.context = context;
        this.ensResolver = new EnsResolver(ChainRepository.get(1L), context);
    }

    public void onError(Throwable error) {
        ViewModelBase.error.postValue(new ErrorEnvelope(error == null ? "" : String.valueOf(error.getMessage())));
    }
}
