/*
 * ConstraintLayout built from a Context alone, with nothing added beyond that constructor.
 */
package unnamed;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContextConstraintLayout extends ConstraintLayout
{
    public ContextConstraintLayout(Context context)
    {
        super(context);
    }
}
