package androidx.recyclerview.widget;

import java.util.ArrayList;

/**
 * Reaches the running-animation lists that DefaultItemAnimator keeps package-private, for the
 * app's animation listeners that finish an item the same way the animator's own listeners do.
 */
public final class ItemAnimatorAccess {
    private ItemAnimatorAccess() {
    }

    /** Holders whose fade-in is running. */
    public static ArrayList<RecyclerView.ViewHolder> getAddAnimations(DefaultItemAnimator animator) {
        return animator.mAddAnimations;
    }

    /** Holders whose fade-out is running. */
    public static ArrayList<RecyclerView.ViewHolder> getRemoveAnimations(DefaultItemAnimator animator) {
        return animator.mRemoveAnimations;
    }

    /** Tells the RecyclerView that all animations are done, once no list holds any. */
    public static void dispatchFinishedWhenDone(DefaultItemAnimator animator) {
        animator.dispatchFinishedWhenDone();
    }
}
