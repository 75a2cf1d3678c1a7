package unnamed;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Set;

public final class SavedStateHandlesProvider implements StateProvider {
    public final kotlin.Lazy viewModelLazy;
    public Bundle restoredState;
    public boolean restored;

    public final SavedStateRegistry savedStateRegistry;

    public SavedStateHandlesProvider(SavedStateRegistry savedStateRegistry, androidx.lifecycle.ViewModelStoreOwner viewModelStoreOwner) {
        Intrinsics.checkNotNullParameter(savedStateRegistry, "savedStateRegistry");
        this.savedStateRegistry = savedStateRegistry;
        this.viewModelLazy = kotlin.LazyKt.lazy(new IndexedLambda(viewModelStoreOwner, 27));
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        // Saving starts from the restored bundle, so entries that no handle has taken yet are
        // carried over.
        Bundle bundle2 = this.restoredState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        for (Map.Entry entry : (Set<Map.Entry>) ((HandlesViewModel) this.viewModelLazy.getValue()).handles.entrySet()) {
            Bundle saved = ((SavedStateHandle) entry.getValue()).savedStateProvider().saveState();
            // Handles that return an empty bundle add no key.
            if (!Intrinsics.areEqual(saved, Bundle.EMPTY)) {
                bundle.putBundle((String) entry.getKey(), saved);
            }
        }
        // Clearing the flag lets the next performRestore merge state again.
        this.restored = false;
        return bundle;
    }

    public final void performRestore() {
        // Calling again is a no-op until saveState resets the flag.
        if (this.restored) {
            return;
        }
        Bundle bundle = this.savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
        Bundle bundle2 = new Bundle();
        Bundle bundle3 = this.restoredState;
        if (bundle3 != null) {
            bundle2.putAll(bundle3);
        }
        if (bundle != null) {
            // Newly consumed entries overwrite earlier ones with the same key.
            bundle2.putAll(bundle);
        }
        this.restoredState = bundle2;
        this.restored = true;
        ((HandlesViewModel) this.viewModelLazy.getValue()).getClass();
    }
}
