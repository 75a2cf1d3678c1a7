package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.taltalor.app.entity.Wallet;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The launcher's model: it tells the splash screen which wallets exist, and holds the key service
 * and wallet store that creating a first wallet needs.
 */
public class SplashViewModel extends AndroidViewModel {
    public final ActivityInjector injector;
    public final WalletRepository walletRepository;

    public SplashViewModel(@NonNull Application application) {
        super(application);
        AppComponent component = (AppComponent) ((GeneratedComponentManager<?>) application).generatedComponent();
        this.injector = component.activityInjector.get();
        this.walletRepository = new WalletRepository(component.accountStore.get());
    }

    /**
     * Reads the stored wallets off the main thread and hands them to the callback on it. A failed
     * read is reported as no wallets, so the first-run choices still appear.
     */
    public void fetchWallets(ClickCallback callback) {
        walletRepository.fetchWallets()
                .subscribeOn(BackgroundSchedulers.io)
                .observeOn(MainSchedulers.mainThread())
                .subscribe((ThrowingConsumer<Wallet[]>) callback::onResult,
                        (ThrowingConsumer<Throwable>) error -> callback.onResult(new Wallet[0]));
    }
}
