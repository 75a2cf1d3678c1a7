package unnamed;

import com.taltalor.app.entity.Wallet;

/**
 * A warning card of the wallet list: its texts and card colour, and the wallet and page its two
 * buttons act for.
 */
public final class WarningData {
    public final String title;
    public final String detail;
    public final String buttonText;
    /** Colour resource of the card. */
    public final int cardColor;
    public final Wallet wallet;
    public final WalletFragment callback;

    public WarningData(String title, String detail, String buttonText, int cardColor, Wallet wallet,
            WalletFragment callback) {
        this.title = title;
        this.detail = detail;
        this.buttonText = buttonText;
        this.cardColor = cardColor;
        this.wallet = wallet;
        this.callback = callback;
    }
}
