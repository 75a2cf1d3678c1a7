/*
 * Activity-level component that hands out view-model factory support from the given
 * HiltComponentImpl and creates view-with-fragment builders.
 */
package unnamed;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class HiltFactoryComponent extends ActivityComponentFactory {

    public final AppComponent builder;
    public final HiltComponentImpl factoryFactory;

    /**
     * The activity-retained component is not stored; factory requests go to hiltComponentImpl2.
     */
    public HiltFactoryComponent(AppComponent builder, ActivityRetainedComponent hiltComponentImpl, HiltComponentImpl hiltComponentImpl2) {
        this.builder = builder;
        this.factoryFactory = hiltComponentImpl2;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call asks the stored component again, and nothing is cached here.
        return this.factoryFactory.getHiltInternalFactoryFactory();
    }

    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // A fresh builder is returned on every call, so callers never share builder state.
        return new ViewWithFragmentBuilder();
    }
}
