package unnamed;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

public final class HiltComponentImpl extends ActivityComponentBase {
    public final HiltComponentImpl self = this;
    public final ActivityRetainedComponent activityRetainedComponent;
    public final AppComponent singletonComponent;

    public HiltComponentImpl(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilderImpl(this.singletonComponent, this.activityRetainedComponent, this.self);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new HiltViewModelComponentBuilder(this.singletonComponent, this.activityRetainedComponent));
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new HiltViewModelComponentBuilder(this.singletonComponent, this.activityRetainedComponent);
    }

    @Override
    public final Map getViewModelKeys() {
        ViewModelMapBuilder viewModelMapBuilder = new ViewModelMapBuilder(12, false);
        viewModelMapBuilder.values = new Object[116];
        viewModelMapBuilder.size = 0;
        Boolean bool = Boolean.TRUE;
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "com.taltalor.app.viewmodel.b");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        viewModelMapBuilder.put(bool, "");
        return new ViewModelFactory(viewModelMapBuilder.build());
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        return new ViewComponentBuilderImpl();
    }
}
