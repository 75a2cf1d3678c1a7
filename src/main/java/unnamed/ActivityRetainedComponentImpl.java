package unnamed;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * One activity-retained component. Hilt reports its lifecycle as cleared when the retained scope
 * ends, that is when the activity finishes for good rather than for a configuration change.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    public final AppComponent singletonComponent;
    public final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    /**
     * Holds the SavedStateHandle that the view models of this activity are given.
     */
    public final SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedComponentImpl(AppComponent singletonComponent, SavedStateHandleHolder savedStateHandleHolder) {
        this.singletonComponent = singletonComponent;
        this.savedStateHandleHolder = savedStateHandleHolder;
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityBuilder(singletonComponent, this);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }

    /**
     * The activity must be set before build(); each build() makes a new activity component.
     */
    public static final class ActivityBuilder implements ActivityComponentBuilder {
        public final AppComponent singletonComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;
        public Activity activity;

        public ActivityBuilder(AppComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public final ActivityComponentBuilder activity(Activity activity) {
            this.activity = Objects.requireNonNull(activity);
            return this;
        }

        @Override
        public final ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new HiltComponentImpl(singletonComponent, activityRetainedComponent);
        }
    }
}
