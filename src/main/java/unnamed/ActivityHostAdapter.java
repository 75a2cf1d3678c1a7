/*
 * Lets fragment-hosting code reach a FragmentActivity through the host interfaces it implements.
 * Each overridden lookup or listener call is forwarded unchanged to the activity given to the
 * constructor. The same activity goes to FragmentHostBase and is kept in activity, so both work
 * against one host. onAttachFragment does nothing, and isWindowAttached works out its answer from
 * the activity's window rather than passing a single call through.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Every listener or menu provider added through this adapter is registered on the activity itself,
 * so removing it works through either the adapter or the activity.
 */
public final class ActivityHostAdapter extends FragmentHostBase implements ConfigurationChangedProvider, TrimMemoryProvider, MultiWindowModeProvider, PictureInPictureModeProvider, androidx.lifecycle.ViewModelStoreOwner, BackPressedDispatcherHolder, androidx.activity.result.ActivityResultRegistryOwner, androidx.savedstate.SavedStateRegistryOwner, FragmentAttachListener, MenuHostProvider {
    public final FragmentActivity activity;

    /**
     * The activity must reach both the base class and the field; the forwarding methods below read
     * only the field.
     */
    public ActivityHostAdapter(FragmentActivity hostActivity) {
        super(hostActivity);
        this.activity = hostActivity;
    }

    /**
     * Attaching a fragment needs no extra handling in this host; the hook is left empty.
     */
    @Override
    public final void onAttachFragment(Fragment fragment) {
    }

    @Override
    public final View findViewById(int i) {
        return this.activity.findViewById(i);
    }

    @Override
    public final androidx.activity.result.ActivityResultRegistry getActivityResultRegistry() {
        return this.activity.getActivityResultRegistry();
    }

    @Override
    public final androidx.lifecycle.Lifecycle getLifecycle() {
        return this.activity.getLifecycle();
    }

    @Override
    public final androidx.savedstate.SavedStateRegistry getSavedStateRegistry() {
        return this.activity.getSavedStateRegistry();
    }

    @Override
    public final androidx.lifecycle.ViewModelStore getViewModelStore() {
        return this.activity.getViewModelStore();
    }

    @Override
    public final androidx.activity.OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return this.activity.getOnBackPressedDispatcher();
    }

    @Override
    public final void addOnConfigurationChangedListener(androidx.core.util.Consumer listener) {
        this.activity.addOnConfigurationChangedListener(listener);
    }

    @Override
    public final void removeOnConfigurationChangedListener(androidx.core.util.Consumer listener) {
        this.activity.removeOnConfigurationChangedListener(listener);
    }

    @Override
    public final void addOnTrimMemoryListener(androidx.core.util.Consumer listener) {
        this.activity.addOnTrimMemoryListener(listener);
    }

    @Override
    public final void removeOnTrimMemoryListener(androidx.core.util.Consumer listener) {
        this.activity.removeOnTrimMemoryListener(listener);
    }

    @Override
    public final void addMenuProvider(androidx.core.view.MenuProvider provider) {
        this.activity.addMenuProvider(provider);
    }

    @Override
    public final void addOnMultiWindowModeChangedListener(androidx.core.util.Consumer listener) {
        this.activity.addOnMultiWindowModeChangedListener(listener);
    }

    @Override
    public final void removeOnMultiWindowModeChangedListener(androidx.core.util.Consumer listener) {
        this.activity.removeOnMultiWindowModeChangedListener(listener);
    }

    @Override
    public final void addOnPictureInPictureModeChangedListener(androidx.core.util.Consumer listener) {
        this.activity.addOnPictureInPictureModeChangedListener(listener);
    }

    @Override
    public final void removeOnPictureInPictureModeChangedListener(androidx.core.util.Consumer listener) {
        this.activity.removeOnPictureInPictureModeChangedListener(listener);
    }

    @Override
    public final void removeMenuProvider(androidx.core.view.MenuProvider provider) {
        this.activity.removeMenuProvider(provider);
    }

    /**
     * True only when the activity has a window and that window already has a decor view.
     * peekDecorView does not create one, so asking never forces the view to be built, and until
     * the decor view exists the result is false.
     */
    @Override
    public final boolean isWindowAttached() {
        Window window = this.activity.getWindow();
        return window != null && window.peekDecorView() != null;
    }
}
