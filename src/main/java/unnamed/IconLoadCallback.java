/*
 * Image-load listener shared by four custom views, where mode picks the class the stored ViewGroup
 * is cast to: 0 an AddressIcon, 1 an NFTImageView, 2 a TokenIcon, and any other value a
 * UserAvatar. onLoadFinished reacts to a load that reports ErrorInfo with a retry, a fallback or
 * another icon lookup, and onDrawableReady shows the loaded drawable. The mode given to the
 * constructor must match the view's real class, or the casts in both callbacks throw
 * ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.AddressIcon;
import com.taltalor.app.widget.NFTImageView;
import com.taltalor.app.widget.TokenIcon;
import com.taltalor.app.widget.UserAvatar;
import com.evmusdt.wallet.R;


public final class IconLoadCallback implements ImageCallback {
    public final int mode;
    public final ViewGroup view;

    public IconLoadCallback(ViewGroup viewGroup, int i) {
        this.mode = i;
        this.view = viewGroup;
    }

    @Override // unnamed.ImageCallback
    public final void onLoadFinished(ErrorInfo error, Object model) {
        switch (this.mode) {
            case 0:
                AddressIcon addressIcon = (AddressIcon) this.view;
                Handler handler = addressIcon.handler;
                // An AddressIcon gets exactly one retry, and only with a positive chainId;
                // clearing canRetry first makes a second failure take the other PostTask path.
                if (addressIcon.canRetry && addressIcon.chainId > 0L) {
                    addressIcon.canRetry = false;
                    handler.post(new PostTask(this, 0));
                    break;
                } else {
                    handler.post(new PostTask(this, 1));
                    break;
                }
            case 1:
                NFTImageView nftImageView = (NFTImageView) this.view;
                String errorText = error != null ? error.toString() : "";
                // Failures are matched by the text of the error, so only errors whose description
                // names Glide's HttpException are retried; a null error becomes an empty string
                // and skips the retry.
                if (errorText.contains("com.bumptech.glide.load.HttpException")) {
                    nftImageView.handler.post(new RetryTask(this, 1));
                    return;
                } else if (model != null) {
                    String imageUrl = model.toString();
                    nftImageView.loadFallback(1, imageUrl);
                    nftImageView.loadingView.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
            case 2:
                TokenIcon tokenIcon = (TokenIcon) this.view;
                int iconStyle = TokenIcon.iconStyle;
                String iconUrl = model != null ? model.toString() : null;
                // Nothing is attempted while offline, without a token, or without a URL, which
                // also keeps startsWith below from running on null.
                if (!AddressUtils.isOnline(tokenIcon.getContext()) || tokenIcon.token == null || TextUtils.isEmpty(iconUrl)) {
                    return;
                }
                boolean fromIconAssets = false;
                // URLs under the first repository prefix are looked up again through the token's
                // contract URI, URLs under the second prefix give up, and any other URL falls
                // through to the TaskRunner lookup.
                if (iconUrl.startsWith("https://raw.githubusercontent.com/taltalor/iconassets/master/")) {
                    fromIconAssets = true;
                } else if (iconUrl.startsWith("https://raw.githubusercontent.com/trustwallet/assets/master/blockchains/")) {
                    return;
                }
                RealmImageUrlCache realmImageUrlCache = tokenIcon.imageUrlCache;
                Token token = tokenIcon.token;
                // The chosen lookup runs on the LAZY_TWO scheduler and its result is delivered on
                // the main thread, so the MultiplexedCallback can update the view.
                Deferred deferred = (fromIconAssets ? new BranchingEmitter(token.getContractURI(), new ContractEventHandler(14, realmImageUrlCache, token), 1) : new BlockingSingle(new TaskRunner(29, realmImageUrlCache, token), 3)).executeOn(LazyHolder.LAZY_TWO).deliverOn(MainSchedulers.mainThread());
                MultiplexedCallback multiplexedCallback = new MultiplexedCallback(tokenIcon, 23);
                AppSchedulers.ErrorCallback errorHandler = AppSchedulers.defaultErrorHandler;
                CallbackObserver callbackObserver = new CallbackObserver(1, multiplexedCallback, errorHandler);
                deferred.subscribe(callbackObserver);
                // The observer is kept on the icon so the pending lookup can later be reached
                // through it.
                tokenIcon.disposable = callbackObserver;
                return;
            // Every mode other than 0, 1 and 2 is treated as a UserAvatar, which shows its
            // fallback built from its identifier.
            default:
                UserAvatar userAvatar = (UserAvatar) this.view;
                UserAvatar.showFallback(userAvatar, userAvatar.identifier);
                return;
        }
    }

    @Override // unnamed.ImageCallback
    public final void onDrawableReady(Object resource, Object model) {
        switch (this.mode) {
            case 0:
                Drawable drawable = (Drawable) resource;
                AddressIcon addressIcon = (AddressIcon) this.view;
                addressIcon.placeholderView.setVisibility(View.GONE);
                ImageView imageView = addressIcon.iconImage;
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(drawable);
                // The circle decoration is revealed only once a drawable has loaded.
                addressIcon.findViewById(R.id.circle).setVisibility(View.VISIBLE);
                return;
            case 1:
                NFTImageView nftImageView = (NFTImageView) this.view;
                // A successful load hides both the fallback and the loading indicator, undoing any
                // earlier fallback.
                nftImageView.fallbackView.setVisibility(View.GONE);
                nftImageView.loadingView.setVisibility(View.GONE);
                return;
            case 2:
                Drawable tokenDrawable = (Drawable) resource;
                // A null model drops the drawable entirely; a present model always posts it, even
                // when the token is gone.
                if (model != null) {
                    if (((TokenIcon) this.view).token != null) {
                        TokenIcon tokenIcon = (TokenIcon) this.view;
                        RealmImageUrlCache realmImageUrlCache = tokenIcon.imageUrlCache;
                        long chainId = tokenIcon.token.tokenInfo.chainId;
                        String address = ((TokenIcon) this.view).token.tokenInfo.address;
                        String url = model.toString();
                        if (!TextUtils.isEmpty(url)) {
                            // The URL is cached only if it is valid, not under the first
                            // repository prefix, and nothing is cached yet for this chain and
                            // address, so the first successful URL is kept and never overwritten.
                            if (AddressUtils.isValidUrl(url) && !url.startsWith("https://raw.githubusercontent.com/taltalor/iconassets/master/") && TextUtils.isEmpty(realmImageUrlCache.getCachedImageUrl(chainId, address))) {
                                realmImageUrlCache.urlStore.addImageEntry(chainId, address, url);
                            }
                        }
                    }
                    ((TokenIcon) this.view).handler.post(new SetDrawableTask(14, this, tokenDrawable));
                }
                return;
            // For a UserAvatar the drawable is set directly on the calling thread, unlike the
            // TokenIcon path, which posts it to the view's handler.
            default:
                Drawable avatarDrawable = (Drawable) resource;
                ImageView avatarImage = ((UserAvatar) this.view).imageView;
                avatarImage.setVisibility(View.VISIBLE);
                avatarImage.setImageDrawable(avatarDrawable);
                return;
        }
    }
}
