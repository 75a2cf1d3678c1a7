package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A one-time hint laid over the whole screen: a container added to the window's content, holding
 * the dimming overlay and the hint's own views. Hiding it fades the container out and removes it.
 */
public final class ShowcaseHolder {
    public final int kind;
    public boolean fitsSystemWindows;
    public Object container;
    public ShowcaseOverlay overlay;

    public ShowcaseHolder(int kind) {
        this.kind = kind;
    }

    public void hide() {
        final View view = (View) container;
        if (view == null) {
            return;
        }
        view.setOnClickListener(null);
        view.animate().alpha(0.0F)
                .setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                })
                .start();
    }
}
