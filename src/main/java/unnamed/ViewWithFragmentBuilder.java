package unnamed;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * Builds the component of one view created inside a fragment. No such view of the app takes
 * injected fields, so the component carries only the view it was built for.
 */
public final class ViewWithFragmentBuilder implements ViewWithFragmentComponentBuilder {
    public View view;

    @Override
    public final ViewWithFragmentComponentBuilder view(View view) {
        this.view = Objects.requireNonNull(view);
        return this;
    }

    @Override
    public final ViewWithFragmentComponent build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewWithFragmentComponentImpl(view);
    }

    public static final class ViewWithFragmentComponentImpl implements ViewWithFragmentComponent, GeneratedComponent {
        public final View view;

        public ViewWithFragmentComponentImpl(View view) {
            this.view = view;
        }
    }
}
