package unnamed;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt fragment component: gives fragments their view-model factory and builds the components of
 * views created inside a fragment.
 */
public abstract class ActivityComponentFactory implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, ActivityFragment_GeneratedInjector,
        NftInfoFragment_GeneratedInjector {
}
