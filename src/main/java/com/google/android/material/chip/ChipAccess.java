package com.google.android.material.chip;

/**
 * Reads whether a chip's drawable draws the chip text itself, which ChipDrawable keeps
 * package-private, for the app's font callback that re-sets a chip's text the way the chip does.
 */
public final class ChipAccess {
    private ChipAccess() {
    }

    public static boolean shouldDrawText(ChipDrawable drawable) {
        return drawable.shouldDrawText();
    }
}
