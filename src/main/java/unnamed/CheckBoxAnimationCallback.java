/*
 * Keeps an animated check box drawable tinted like its box: at start it paints the single colour
 * for the box's current drawable state, and at end it sets the whole state list so later state
 * changes recolour it. Without a button tint list nothing changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Applies the check box's tint to the animated drawable.
 */
public final class CheckBoxAnimationCallback extends Animatable2.AnimationCallback {
    public final ViewHolder checkBoxHolder;

    public CheckBoxAnimationCallback(ViewHolder checkBoxHolder) {
        this.checkBoxHolder = checkBoxHolder;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        MaterialCheckBox mcb = this.checkBoxHolder.checkBox;
        ColorStateList colorStateList = mcb.getButtonTintList();
        if (colorStateList != null) {
            drawable.setTintList(colorStateList);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        MaterialCheckBox mcb = this.checkBoxHolder.checkBox;
        ColorStateList colorStateList = mcb.getButtonTintList();
        if (colorStateList != null) {
            // When no entry matches the current state, the list's default colour is used.
            drawable.setTint(colorStateList.getColorForState(mcb.getDrawableState(), colorStateList.getDefaultColor()));
        }
    }
}
