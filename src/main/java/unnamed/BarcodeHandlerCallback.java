/*
 * Handles messages that a ZXing BarcodeView receives from its decoder and camera, with the mode
 * given at construction choosing which set. Mode 0 passes a decode result to the view's callback,
 * stopping the session's idle timer and posting the result to the session's handler. It also feeds
 * possible result points to the viewfinder. Any other mode reports camera errors and closing to
 * the view's listener. On a preview-size message it computes the framing rectangle on screen and
 * the matching crop in preview pixels. Both modes read and write the view's fields directly;
 * returning true marks a message as handled.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmusdt.wallet.R;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.PreviewScalingStrategy;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.List;

public final class BarcodeHandlerCallback implements Handler.Callback {
    /**
     * Selects the message set: 0 for decoder results, any other value for camera events.
     */
    public final int mode;
    public final BarcodeView barcodeView;

    public BarcodeHandlerCallback(BarcodeView barcodeView, int i) {
        this.mode = i;
        this.barcodeView = barcodeView;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (this.mode) {
            case 0: {
                BarcodeView barcodeView = this.barcodeView;
                int i = message.what;
                if (i == R.id.zxing_decode_succeeded) {
                    // A null result is dropped, but the message still counts as handled.
                    TokenInfoPair tokenInfoPair = (TokenInfoPair) message.obj;
                    if (tokenInfoPair != null) {
                        BarcodeCallback barcodeCallback = barcodeView.B0;
                        if (barcodeCallback != null) {
                            // While A0 is 1, results are dropped before anything is delivered.
                            if (barcodeView.A0 == 1) {
                                return true;
                            }
                            CallbackAdapter2 adapter = (CallbackAdapter2) barcodeCallback.delegate;
                            ScanSession session = (ScanSession) adapter.target;
                            session.barcodeScannerView.e.g();
                            IdleTimer idleTimer = session.idleTimer;
                            // Checking active and stopping the timer happen under the timer's
                            // monitor as one step.
                            synchronized (idleTimer) {
                                if (idleTimer.active) {
                                    idleTimer.stop();
                                }
                            }
                            // The result is passed on through a DispatchRunnable posted to the
                            // session's handler, so the delivery runs later on that handler's
                            // thread, not inside this message.
                            session.handler.post(new DispatchRunnable(19, adapter, tokenInfoPair));
                            // With A0 at 2, the first delivered result sets A0 to 1 and clears the
                            // callback, so later results are ignored.
                            if (barcodeView.A0 == 2) {
                                barcodeView.A0 = 1;
                                barcodeView.B0 = null;
                                barcodeView.i();
                                return true;
                            }
                        }
                    }
                } else if (i != R.id.zxing_decode_failed) {
                    if (i != R.id.zxing_possible_result_points) {
                        return false;
                    }
                    List<FloatPoint> list = (List<FloatPoint>) message.obj;
                    BarcodeCallback barcodeCallback = barcodeView.B0;
                    if (barcodeCallback != null) {
                        // Points are only added while A0 is not 1; the message counts as handled
                        // either way.
                        if (barcodeView.A0 != 1) {
                            for (FloatPoint point : list) {
                                ViewfinderView viewfinderView = ((DecoratedBarcodeView) barcodeCallback.decoratedView).m;
                                // at most 20 possible result points are kept
                                if (viewfinderView.g0.size() < 20) {
                                    viewfinderView.g0.add(point);
                                }
                            }
                        }
                        return true;
                    }
                }
                return true;
            }
            default: {
                BarcodeView barcodeView = this.barcodeView;
                PreviewStateListener stateListener = barcodeView.y0;
                int i = message.what;
                // A camera error reaches the listener only when e is non-null, after g() runs on
                // the view. A closed camera is always reported, and both return false, as do
                // unknown messages.
                if (i != R.id.zxing_prewiew_size_ready) {
                    if (i != R.id.zxing_camera_error) {
                        if (i != R.id.zxing_camera_closed) {
                            return false;
                        }
                        stateListener.onCameraClosed();
                    } else if (barcodeView.e != null) {
                        barcodeView.g();
                        stateListener.onCameraError((Exception) message.obj);
                    }
                    return false;
                } else {
                    // The preview size is stored first, so it is kept even when m0 is still null
                    // and nothing else is computed.
                    barcodeView.n0 = (Size) message.obj;
                    if (barcodeView.m0 != null) {
                        if (barcodeView.n0 != null && barcodeView.k0 != null) {
                            int i2 = barcodeView.n0.width;
                            int i3 = barcodeView.n0.height;
                            int i4 = barcodeView.m0.width;
                            int i5 = barcodeView.m0.height;
                            // The strategy in k0.auxiliary places the preview within the size in
                            // k0.values. An empty result skips the framing, leaving o0, q0 and r0
                            // as they were.
                            Rect scaled = ((PreviewScalingStrategy) barcodeView.k0.auxiliary).scale(barcodeView.n0, (Size) barcodeView.k0.values);
                            if (scaled.width() > 0 && scaled.height() > 0) {
                                barcodeView.o0 = scaled;
                                // The frame starts as the part of the container that the scaled
                                // preview covers.
                                Rect rect = new Rect(0, 0, i4, i5);
                                Rect rect2 = barcodeView.o0;
                                Rect rect3 = new Rect(rect);
                                rect3.intersect(rect2);
                                if (barcodeView.s0 != null) {
                                    // With s0 set, the frame is centred at that size, and an inset
                                    // never goes below 0. For a 300 x 500 area and a 200 x 200
                                    // size the insets are 50 and 150, leaving 200 x 200.
                                    int width = (rect3.width() - barcodeView.s0.width) / 2;
                                    int max = Math.max(0, width);
                                    int height = (rect3.height() - barcodeView.s0.height) / 2;
                                    rect3.inset(max, Math.max(0, height));
                                } else {
                                    // For 400 x 600 with t0 at 0.1 the inset is min(40, 60) = 40,
                                    // leaving 320 x 520. The taller frame is then trimmed by (520
                                    // - 320) / 2 = 100 at top and bottom, giving a 320 x 320
                                    // square.
                                    int min = (int) Math.min(rect3.width() * barcodeView.t0, rect3.height() * barcodeView.t0);
                                    rect3.inset(min, min);
                                    if (rect3.height() > rect3.width()) {
                                        rect3.inset(0, (rect3.height() - rect3.width()) / 2);
                                    }
                                }
                                barcodeView.q0 = rect3;
                                Rect rect4 = new Rect(barcodeView.q0);
                                Rect rect5 = barcodeView.o0;
                                // The frame is moved into preview-relative coordinates, then each
                                // edge is scaled from the preview's on-screen size to n0's pixel
                                // size. For a 1000-wide preview shown 500 wide, a left edge at 100
                                // becomes 200.
                                rect4.offset(-rect5.left, -rect5.top);
                                barcodeView.r0 = new Rect(rect4.left * i2 / barcodeView.o0.width(), rect4.top * i3 / barcodeView.o0.height(), rect4.right * i2 / barcodeView.o0.width(), rect4.bottom * i3 / barcodeView.o0.height());
                                // A crop that rounds down to zero width or height clears both
                                // rectangles, and the listener is not told the preview was sized.
                                if (barcodeView.r0.width() <= 0 || barcodeView.r0.height() <= 0) {
                                    barcodeView.r0 = null;
                                    barcodeView.q0 = null;
                                    Log.w("", "Preview frame is too small");
                                } else {
                                    stateListener.onPreviewSized();
                                }
                            }
                            // Layout and e() run whenever both sizes are present, even when the
                            // scaled rectangle was empty.
                            barcodeView.requestLayout();
                            barcodeView.e();
                        } else {
                            barcodeView.r0 = null;
                            barcodeView.q0 = null;
                            barcodeView.o0 = null;
                            // Reached when m0 is set but n0 or k0 is null; all three rectangles
                            // are cleared before the exception leaves handleMessage.
                            throw new IllegalStateException("containerSize or previewSize is not set yet");
                        }
                    }
                    return true;
                }
            }
        }
    }
}
