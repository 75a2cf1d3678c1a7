package unnamed;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * Builds the component of one view. No view of the app takes injected fields, so the component
 * carries only the view it was built for.
 */
public final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    public View view;

    @Override
    public final ViewComponentBuilder view(View view) {
        this.view = Objects.requireNonNull(view);
        return this;
    }

    @Override
    public final ViewComponent build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewComponentImpl(view);
    }

    public static final class ViewComponentImpl implements ViewComponent, GeneratedComponent {
        public final View view;

        public ViewComponentImpl(View view) {
            this.view = view;
        }
    }
}
