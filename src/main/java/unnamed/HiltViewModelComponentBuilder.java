/*
 * Builds a Hilt ViewModel component. The builder is created with the singleton and
 * activity-retained components, then receives a SavedStateHandle and a ViewModelLifecycle through
 * setters that each return this for chaining. build requires both values to be set, but it passes
 * only the handle, together with the two parent components, to ViewModelCImpl.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

import java.util.Objects;

public final class HiltViewModelComponentBuilder implements ViewModelComponentBuilder {
  public final AppComponent singletonComponent;
  public final ActivityRetainedComponent activityRetainedComponent;
  public SavedStateHandle savedStateHandle;
  public ViewModelLifecycle viewModelLifecycle;

  public HiltViewModelComponentBuilder(
      AppComponent singletonComponent,
      ActivityRetainedComponent activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ViewModelComponentBuilder savedStateHandle(
      SavedStateHandle handle) {
    // requireNonNull throws NullPointerException right away, so a null handle fails here rather
    // than in build.
    this.savedStateHandle = Objects.requireNonNull(handle);
    return this;
  }

  @Override
  public ViewModelComponentBuilder viewModelLifecycle(
      ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
    return this;
  }

  @Override
  public ViewModelComponent build() {
    // Each check throws IllegalStateException if the matching setter was never called, so both
    // setters must run before build.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    return new ViewModelCImpl(singletonComponent,
        activityRetainedComponent, savedStateHandle);
  }
}
