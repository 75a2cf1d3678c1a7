package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.taltalor.app.widget.NFTImageView;

/**
 * Gives an NFT picture and its fallback the height the view was laid out with, posted so it runs
 * after the layout pass. Kind 0 follows the first layout, kind 1 a later one while the height
 * settles.
 */
public final class ImageSizeTask implements Runnable {
    public final NFTImageView imageView;
    public final int height;
    public final int kind;

    public ImageSizeTask(NFTImageView imageView, int height, int kind) {
        this.imageView = imageView;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public void run() {
        setHeight(imageView.image);
        setHeight(imageView.fallbackLayout);
    }

    private void setHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
