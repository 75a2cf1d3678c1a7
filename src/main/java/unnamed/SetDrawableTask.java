package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.ui.MyAddressActivity;
import com.taltalor.app.ui.TokenManagementActivity;
import com.taltalor.app.widget.TokenIcon;

import java.math.BigDecimal;

/**
 * Delayed work posted to a main-thread handler, chosen by kind:
 * 5 turns the amount typed on the receive screen into a payment-request QR,
 * 9 clears the clipboard if it still holds the value copied a minute ago,
 * 14 shows a loaded token icon, and
 * 15 runs the token list search with the text typed.
 */
public final class SetDrawableTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public SetDrawableTask(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                MyAddressActivity activity = (MyAddressActivity) ((DelegatingTextWatcher) owner).target;
                Token token = activity.selectedToken;
                String text = value.toString().trim();
                if (token == null || text.isEmpty()) {
                    return;
                }
                BigDecimal amount;
                try {
                    amount = new BigDecimal(text);
                } catch (NumberFormatException e) {
                    // A half-typed number such as "." gets no QR until it parses.
                    return;
                }
                // The request carries the amount in the token's smallest unit.
                activity.amountReady(amount.movePointRight(token.tokenInfo.decimals));
                return;
            }
            case 9: {
                Context context = (Context) owner;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard == null || !clipboard.hasPrimaryClip()) {
                    return;
                }
                ClipData clip = clipboard.getPrimaryClip();
                // Only our own copy is removed; anything the user copied since then stays.
                if (clip == null || clip.getItemCount() == 0
                        || !TextUtils.equals(clip.getItemAt(0).getText(), (CharSequence) value)) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    clipboard.clearPrimaryClip();
                } else {
                    clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
                }
                return;
            }
            case 14: {
                TokenIcon icon = (TokenIcon) ((IconLoadCallback) owner).view;
                icon.textIcon.setVisibility(View.GONE);
                icon.image.setVisibility(View.VISIBLE);
                icon.image.setImageDrawable((Drawable) value);
                return;
            }
            case 15: {
                TokenManagementActivity activity = (TokenManagementActivity) ((DelegatingTextWatcher) owner).target;
                activity.search(value.toString());
                return;
            }
            default:
                throw new IllegalStateException("Unknown task kind " + kind);
        }
    }
}
