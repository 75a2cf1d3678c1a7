/*
 * Supplies a Drawable.ConstantState whose behaviour depends on kind. With kind 0 the state is
 * another ConstantState, and each newDrawable call builds a fresh WrappedDrawable around the
 * drawable that state creates. Other kinds report no theme support and no changing configurations,
 * and make a WrappedDrawableState holding this object.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState {
    public final int kind;
    public final Object state;

    public WrappedConstantState(Object obj, int i) {
        this.state = obj;
        this.kind = i;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public boolean canApplyTheme() {
        switch (this.kind) {
            case 0:
                // When kind is 0, state must be a Drawable.ConstantState, or this cast throws
                // ClassCastException.
                return ((Drawable.ConstantState) this.state).canApplyTheme();
            default:
                return super.canApplyTheme();
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        switch (this.kind) {
            case 0:
                return ((Drawable.ConstantState) this.state).getChangingConfigurations();
            default:
                return 0;
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        switch (this.kind) {
            case 0:
                WrappedDrawable wrappedDrawable = new WrappedDrawable(null, 0);
                wrappedDrawable.drawable = ((Drawable.ConstantState) this.state).newDrawable();
                // The new inner drawable's callback is set to the wrapper's callback, so its
                // invalidation requests go through that callback instead of staying unset.
                wrappedDrawable.drawable.setCallback(wrappedDrawable.callback);
                return wrappedDrawable;
            default:
                return new WrappedDrawableState(this);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources) {
        switch (this.kind) {
            case 0:
                WrappedDrawable wrappedDrawable = new WrappedDrawable(null, 0);
                wrappedDrawable.drawable = ((Drawable.ConstantState) this.state).newDrawable(resources);
                wrappedDrawable.drawable.setCallback(wrappedDrawable.callback);
                return wrappedDrawable;
            default:
                return new WrappedDrawableState(this);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (this.kind) {
            case 0:
                WrappedDrawable wrappedDrawable = new WrappedDrawable(null, 0);
                wrappedDrawable.drawable = ((Drawable.ConstantState) this.state).newDrawable(resources, theme);
                wrappedDrawable.drawable.setCallback(wrappedDrawable.callback);
                return wrappedDrawable;
            default:
                // The framework default forwards to newDrawable(resources), so for kinds other
                // than 0 this still yields WrappedDrawableState(this) and the theme argument is
                // dropped.
                return super.newDrawable(resources, theme);
        }
    }
}
