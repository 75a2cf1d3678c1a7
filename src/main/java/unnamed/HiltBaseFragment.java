package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;


import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base of the Hilt pages that need no injected fields, only the fragment component: its context
 * (so views and view models see the component) and its view-model factory.
 */
public abstract class HiltBaseFragment extends HiltToolbarFragment {
    public ContextWrapper componentContext;
    public boolean disableContextFix;
    /** Tells the pages built on this base apart; the base itself does not read it. */
    public final int kind;

    public HiltBaseFragment(int kind) {
        this.kind = kind;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // After detaching, the page has no context unless the fix is disabled.
        if (super.getContext() == null && !disableContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A retained page re-attached to another activity would keep the old component.
        Preconditions.checkState(componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == FragmentComponentManager.findActivity(context),
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
