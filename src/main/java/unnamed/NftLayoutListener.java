/*
 * Reacts to layout changes of an image view by posting ImageSizeTask runs on the view's handler
 * with the new height. Mode 0 posts once while layoutAttempts is still zero. Other modes count
 * attempts in layoutAttempts, up to three, and clear pending handler work before each post, so
 * only the latest height is kept.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.taltalor.app.widget.NFTImageView;

public final class NftLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final NFTImageView imageView;

    public NftLayoutListener(NFTImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0: {
                NFTImageView imageView = this.imageView;

                // Mode 0 acts only while layoutAttempts is zero, and it skips a zero or negative
                // height.
                if(imageView.layoutAttempts != 0) {
                    return;
                }

                int h = bottom - top;
                if(h > 0) {
                    Handler handler = imageView.layoutHandler;
                    handler.post(new ImageSizeTask(imageView, h, 0));
                }

                break;
            }
            default:
                NFTImageView imageView2 = this.imageView;
                Handler handler2 = imageView2.layoutHandler;

                int att = imageView2.layoutAttempts;
                // Example: the first two changes raise att to 1 and 2 and post after 500 ms; the
                // third raises it to 3 and posts with no delay; later changes are ignored.
                if(att < 3) {
                    int h2 = bottom - top;
                    att++;
                    imageView2.layoutAttempts = att;
                    if(att == 3) {
                        // Passing null clears every pending callback and message on this handler,
                        // not only earlier ImageSizeTask posts.
                        handler2.removeCallbacksAndMessages(null);
                        handler2.postDelayed(new ImageSizeTask(imageView2, h2, 1), 0L);
                    }
                    else {
                        handler2.removeCallbacksAndMessages(null);
                        handler2.postDelayed(new ImageSizeTask(imageView2, h2, 1), 500L);
                    }
                }
                break;
        }
    }
}
