package unnamed;

import android.view.View;

import com.bumptech.glide.Glide;
import com.taltalor.app.widget.NFTImageView;

/**
 * Run on an NFT image's handler after its picture failed over HTTP: the picture is fetched once
 * more, straight into the image, with the loading view shown meanwhile.
 */
public final class RetryTask implements Runnable {
    public final IconLoadCallback callback;
    public final int kind;

    public RetryTask(IconLoadCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        NFTImageView view = (NFTImageView) callback.view;
        if (view.imageUrl == null) {
            return;
        }
        view.loadingView.setVisibility(View.VISIBLE);
        view.fallbackView.setVisibility(View.GONE);
        Glide.with(view.getContext()).load(view.imageUrl).into(view.image);
    }
}
