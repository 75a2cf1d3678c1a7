package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The buttons of an alert dialog. Each button keeps a message for its click listener; a click
 * sends a copy of it and then asks the handler to dismiss the dialog. The positive button and
 * its message are i and k, the negative l and n, the neutral o and q; b is the dialog.
 */
public class AlertButtonController {
    /** Handler message that dismisses the dialog in its obj. */
    public static final int MSG_DISMISS_DIALOG = 1;

    public final DialogInterface b;
    public final Handler E;
    public View i;
    public Message k;
    public View l;
    public Message n;
    public View o;
    public Message q;

    public AlertButtonController(DialogInterface dialog) {
        this.b = dialog;
        this.E = new ButtonHandler(dialog);
    }

    /**
     * Gives a button its view and listener; which is one of DialogInterface.BUTTON_POSITIVE,
     * BUTTON_NEGATIVE or BUTTON_NEUTRAL. A null listener leaves the button with no message.
     */
    public void setButton(int which, View button, DialogInterface.OnClickListener listener) {
        Message message = listener == null ? null : E.obtainMessage(which, listener);
        button.setOnClickListener(new ClickHandler2(this, 1));
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                i = button;
                k = message;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                l = button;
                n = message;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                o = button;
                q = message;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /** Runs button listeners and dismissals on the main thread, holding the dialog weakly. */
    public static final class ButtonHandler extends Handler {
        private final WeakReference<DialogInterface> dialog;

        public ButtonHandler(DialogInterface dialog) {
            super(Looper.getMainLooper());
            this.dialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
                    break;
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                default:
                    break;
            }
        }
    }
}
