/*
 * Collects Insets per window-inset type bit and later hands them to subclass callbacks.
 * assignByMask fills one slot for each set bit, and may be called several times before dispatch,
 * with later calls overwriting earlier slots. combineAndDispatch then merges slots 0 and 1 with
 * Insets.max, passes the result to onCombined, and calls the optional hooks for bits 16, 32 and 64
 * only when their slots hold a value. If assignByMask never ran, dispatch does nothing at all.
 */
package unnamed;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public abstract class FlagRouter {
    /**
     * Nine slots, one per bit from 1 to 256, created on first assignment.
     */
    public Insets[] flags;
    public final WindowInsetsCompat helper;

    public abstract void onCombined(Insets flag);

    public abstract void handleEnd(Insets flag);

    public FlagRouter(WindowInsetsCompat helper) {
        this.helper = helper;
    }

    public FlagRouter() {
        this(new WindowInsetsCompat((WindowInsetsCompat) null));
    }

    public void onFlag16(Insets flag) {
    }

    public void onFlag32(Insets flag) {
    }

    public void onFlag64(Insets flag) {
    }

    /** Stores the flag in the slot of every bit set in the mask. */
    public void assignByMask(int i, Insets flag) {
        if (this.flags == null) {
            this.flags = new Insets[9];
        }
        int i2 = 1;
        // Walks the nine single-bit values 1, 2, 4, up to 256; for example, mask 17 writes the
        // slots for bits 1 and 16 and leaves the others untouched.
        while (i2 <= 256) {
            if ((i & i2) != 0) {
                Insets[] flagArr = this.flags;
                flagArr[StateBase.bitIndex(i2)] = flag;
            }
            i2 <<= 1;
        }
    }

    public final void combineAndDispatch() {
        Insets flag2;
        Insets[] flagArr = this.flags;
        if (flagArr != null) {
            Insets flag3 = flagArr[0];
            Insets flag4 = flagArr[1];
            // Unset slots fall back to the helper's own insets of that type.
            if (flag4 == null) {
                flag2 = this.helper.getInsets(2);
            } else {
                flag2 = flag4;
            }
            if (flag3 == null) {
                flag3 = this.helper.getInsets(1);
            }
            // Insets.max takes the larger value on each edge, so the combined insets cover both
            // types.
            Insets combine = Insets.max(flag3, flag2);
            onCombined(combine);
            // The hooks below run in a fixed order after onCombined, and the default hooks ignore
            // their argument.
            Insets flag5 = this.flags[StateBase.bitIndex(16)];
            if (flag5 != null) {
                onFlag16(flag5);
            }
            Insets flag6 = this.flags[StateBase.bitIndex(32)];
            if (flag6 != null) {
                onFlag32(flag6);
            }
            Insets flag7 = this.flags[StateBase.bitIndex(64)];
            if (flag7 != null) {
                onFlag64(flag7);
            }
        }
    }

    public abstract WindowInsetsCompat getHelper();
}
