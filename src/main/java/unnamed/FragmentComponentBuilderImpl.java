/*
 * Builds the component of one fragment: fragment() records the fragment, then build() checks that
 * it was given and creates the component from the three parent components passed at construction.
 * fragment() must be called before build().
 */
package unnamed;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * Builds the component of one fragment. It shares the singleton, retained and activity components
 * of the activity that hosts the fragment.
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;
    public final HiltComponentImpl activityComponent;
    /**
     * Set by fragment(); null until then.
     */
    public Fragment fragment;

    public FragmentComponentBuilderImpl(AppComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent,
            HiltComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final FragmentComponentBuilder fragment(Fragment fragment) {
        // A null fragment fails here at once rather than later in build.
        this.fragment = Objects.requireNonNull(fragment);
        return this;
    }

    @Override
    public final FragmentComponent build() {
        // Throws IllegalStateException when fragment() was never called.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new HiltFactoryComponent(singletonComponent, activityRetainedComponent, activityComponent);
    }
}
