/*
 * Builds a chip view's outline from the chip's drawable, so the outline follows that drawable's
 * shape.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {

    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        android.graphics.drawable.Drawable shapeDrawable = chip.getChipDrawable();
        if (shapeDrawable != null) {
            shapeDrawable.getOutline(outline);
        } else {
            // Without a drawable the outline gets alpha 0, leaving it fully transparent.
            outline.setAlpha(0.0f);
        }
    }
}
