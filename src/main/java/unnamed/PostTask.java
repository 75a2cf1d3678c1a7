/*
 * Kind 0 with a known address retries the token image through Glide, and its listener drops back
 * to the placeholder if that load fails too. Every other case shows the placeholder at once. The
 * icon's iconImage and placeholderView are kept mutually exclusive: whenever one is VISIBLE the
 * other is GONE.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.AddressIcon;

/**
 * What an address icon does after its logo failed, run on the icon's handler: kind 0 tries the
 * token's image from the chain's asset list once more, kind 1 settles on the symbol placeholder.
 */
public final class PostTask implements Runnable {
    public final IconLoadCallback callback;
    public final int kind;

    public PostTask(IconLoadCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        AddressIcon icon = (AddressIcon) callback.view;
        // Without an address there is no image URL to build, so kind 0 then falls through to the
        // placeholder, just as kind 1 does.
        if (kind == 0 && icon.address != null) {
            // The image view is shown and the placeholder hidden before the request starts, so a
            // successful load appears in the visible view.
            icon.iconImage.setVisibility(View.VISIBLE);
            icon.placeholderView.setVisibility(View.GONE);
            Glide.with(icon.getContext())
                    .load(AddressUtils.getTokenImageUrl(icon.chainId, icon.address))
                    .apply(new RequestOptions().circleCrop())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            icon.iconImage.setVisibility(View.GONE);
                            icon.placeholderView.setVisibility(View.VISIBLE);
                            // Returning true tells Glide the failure is handled here, so Glide
                            // does not apply its own error handling to the target.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the loaded drawable into iconImage as
                            // usual.
                            return false;
                        }
                    })
                    .into(icon.iconImage);
            return;
        }
        // Reached by kind 1, by any kind other than 0, and by kind 0 when the address is null.
        icon.iconImage.setVisibility(View.GONE);
        icon.placeholderView.setVisibility(View.VISIBLE);
    }
}
