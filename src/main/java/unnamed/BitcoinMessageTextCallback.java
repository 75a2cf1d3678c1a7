package unnamed;

import com.taltalor.app.ui.BitcoinMessageSignActivity;

/**
 * Runs after an edit of one field of the message signing screen (0 address, 1 message,
 * 3 signature): that field's error goes, and the buttons follow what is now filled in.
 */
public final class BitcoinMessageTextCallback implements Runnable {
    public final BitcoinMessageSignActivity activity;
    public final int field;

    public BitcoinMessageTextCallback(BitcoinMessageSignActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void run() {
        switch (field) {
            case 0:
                activity.addressLayout.setError(null);
                break;
            case 1:
                activity.messageLayout.setError(null);
                break;
            default:
                activity.signatureLayout.setError(null);
                break;
        }
        activity.updateButtons();
    }
}
