/*
 * Font-load callback that serves one of two target kinds, chosen by the kind code given to the
 * constructor. Kind 0 holds a Chip: when a font arrives, the chip's text is set again and its
 * layout and drawing are refreshed, and a failure is ignored. Any other kind holds a FontHolder:
 * the holder's loaded flag is set and its listener, if it is still referenced, is notified.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipAccess;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontCallbackAdapter extends TextAppearanceFontCallback {
    /**
     * 0 means the target must be a Chip and any other value means a FontHolder; if the code and
     * the target do not match, the casts in the callbacks throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public FontCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        switch (this.kind) {
            case 0:
                break;
            default: {
                // A failure is treated like completion, so the holder is still marked loaded and
                // its listener is still told.
                FontHolder holder = (FontHolder) this.target;
                holder.loaded = true;
                // The listener is held through a reference that may already be cleared; when it is
                // null, no one is notified.
                FontListener fontListener = (FontListener) holder.listenerRef.get();
                if (fontListener != null) {
                    fontListener.notifyLoaded();
                }
                break;
            }
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0: {
                Chip chip = (Chip) this.target;
                ChipDrawable chipDrawable = (ChipDrawable) chip.getChipDrawable();
                // Re-set the text so the chip recalculates its layout with the new font
                chip.setText(ChipAccess.shouldDrawText(chipDrawable) ? chipDrawable.getText() : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            }
            default:
                // For a holder, only a retrieval whose flag is false marks it loaded and notifies
                // the listener; when the flag is true, nothing happens.
                if (!z) {
                    FontHolder holder = (FontHolder) this.target;
                    holder.loaded = true;
                    FontListener fontListener = (FontListener) holder.listenerRef.get();
                    if (fontListener != null) {
                        fontListener.notifyLoaded();
                    }
                }
                return;
        }
    }
}
