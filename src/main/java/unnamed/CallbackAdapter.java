package unnamed;

import android.view.View;

import com.taltalor.app.entity.MultiChainMnemonicCallback;
import com.taltalor.app.ui.TronSendActivity;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import wallet.core.jni.CoinType;
import wallet.core.jni.HDWallet;

/**
 * Wraps one target and answers for it by what the target is: the Tron send screen gets the
 * unlocked key from the key service, and the WebView provider's boundary object is offered as
 * a {@link ProviderFactory}. Other holders only keep the target for later.
 */
public final class CallbackAdapter implements MultiChainMnemonicCallback, ProviderFactory {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /** The key service unlocked the seed: the Tron key is derived and the send goes on. */
    @Override
    public void onMnemonic(String mnemonic) {
        TronSendActivity activity = (TronSendActivity) target;
        activity.runOnUiThread(() -> {
            activity.authenticating = false;
            activity.progressBar.setVisibility(View.GONE);
            try {
                HDWallet hdWallet = new HDWallet(mnemonic, "");
                activity.sensitiveKeys = new Base10Codec(
                        hdWallet.getKeyForCoin(CoinType.TRON).data(), hdWallet.seed(), null);
            } catch (Exception e) {
                activity.showError(e.getMessage());
                return;
            }
            activity.sendTransaction();
        });
    }

    @Override
    public void onError(String error) {
        TronSendActivity activity = (TronSendActivity) target;
        activity.runOnUiThread(() -> {
            activity.authenticating = false;
            activity.progressBar.setVisibility(View.GONE);
            activity.showError(error);
        });
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        InvocationHandler handler = ((WebViewProviderFactoryBoundaryInterface) target).getWebkitToCompatConverter();
        return (WebkitToCompatConverterBoundaryInterface) Proxy.newProxyInstance(
                CallbackAdapter.class.getClassLoader(),
                new Class<?>[]{WebkitToCompatConverterBoundaryInterface.class}, handler);
    }

    @Override
    public String[] entries() {
        return ((WebViewProviderFactoryBoundaryInterface) target).getSupportedFeatures();
    }
}
