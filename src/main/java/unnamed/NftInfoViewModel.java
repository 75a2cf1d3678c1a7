package unnamed;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;

import java.math.BigInteger;

/**
 * View model of the NFT info page: reads the metadata of each id the wallet holds of the token
 * from its contract, off the main thread, so the page shows what each NFT is.
 */
public final class NftInfoViewModel extends ViewModelBase {
    /** Each held NFT's id with its metadata, one value per id as it arrives. */
    public final MutableLiveData<Pair<BigInteger, NFTAsset>> asset = new MutableLiveData<>();

    public void fetchAssets(Token token) {
        for (BigInteger tokenId : token.getTokenAssets().keySet()) {
            new BlockingSingle(new TaskRunner(tokenId.toString(), 2, token), 3)
                    .subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread())
                    .subscribe(new CallbackObserver(1, (ThrowingConsumer) value -> asset.setValue(new Pair<>(tokenId, (NFTAsset) value)),
                            (ThrowingConsumer) error -> onError((Throwable) error)));
        }
    }
}
