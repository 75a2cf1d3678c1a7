/*
 * Fragment that lists facts about one NFT contract and its asset as labelled rows, with Hilt
 * supplying its component context. Attaching wraps the host context once and runs injection once.
 * The inflater is cloned with a wrapper so that inflated views see the component. Once the view
 * exists, the token is looked up from the arguments and a contract-type row is added at once; the
 * other rows are added whenever the view model's asset value changes after fetchAssets starts the
 * load.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.widget.TokenInfoView;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

@AndroidEntryPoint
public class NftInfoFragment extends HiltToolbarFragment {
    public NftInfoViewModel viewModel;
    /** The NFT contract shown, from the CHAIN_ID and ADDRESS arguments. */
    public Token token;
    /**
     * Hilt wrapper around the host context. It is built lazily on the first attach or getContext
     * call and reused afterwards.
     */
    public ContextWrapper componentContext;
    public boolean disableContextFix;
    /**
     * Guards inject so that the component lookup happens once per fragment instance, even though
     * both onAttach overloads call it.
     */
    public boolean injected = false;

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no host context and the context fix enabled, this returns null rather than building
        // a wrapper around a missing context.
        if (super.getContext() == null && !this.disableContextFix) {
            return null;
        }
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
        return this.componentContext;
    }

    @Override // unnamed.HiltToolbarFragment
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            NftInfoFragment_GeneratedInjector nftInfoFragment_GeneratedInjector = (NftInfoFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Re-attaching to a different activity than the one the existing wrapper was built for
        // fails this check with IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_nft_info, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning with the component wrapper makes views inflated by this fragment resolve their
        // context to the Hilt-aware one.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Without arguments nothing is shown: no view model is created and no rows are added.
        if (getArguments() != null) {
            // The view model is scoped to this fragment, while the token service comes from the
            // activity-scoped TokenScriptViewModel. CHAIN_ID falls back to 1 when it is missing.
            viewModel = new ViewModelProvider(this).get(NftInfoViewModel.class);
            // The host screen's view model read the token from the same CHAIN_ID and ADDRESS.
            token = new ViewModelProvider(requireActivity()).get(TokenScriptViewModel.class).tokenService
                    .getToken(getArguments().getLong("CHAIN_ID", 1L), getArguments().getString("ADDRESS"));
            if (token == null) {
                return;
            }
            // The inflated root must be a LinearLayout, since rows are appended to it directly.
            LinearLayout layout = (LinearLayout) view;
            addRow(layout, R.string.nft_label_contract_type, token.getInterfaceSpec().name());
            // Each emission appends name, description and balance rows after any rows already
            // present; earlier rows are not removed.
            viewModel.asset.observe(getViewLifecycleOwner(), held -> {
                // held is a pair: second is the asset, and first is passed through to the shortcut
                // intent.
                NFTAsset asset = held.second;
                // The name opens the NFT's own detail screen, where it can be transferred.
                addRow(layout, R.string.nft_label_name, asset.getName()).valueText.setOnClickListener(v -> startActivity(
                        ShortcutFactory.createIntent(getContext(), getArguments().getParcelable("wallet"), token, held.first, asset)));
                addRow(layout, R.string.nft_label_description, asset.getDescription());
                addRow(layout, R.string.nft_label_balance, asset.getBalance().toPlainString());
            });
            // Starts loading the asset for the token; results arrive through viewModel.asset
            // above.
            viewModel.fetchAssets(token);
        }
    }

    /** One labelled value of the page; an empty value shows no row. */
    private TokenInfoView addRow(LinearLayout layout, int label, String value) {
        // Rows are built with the fragment's Hilt-wrapped context and the label from the string
        // resource, then appended at the end of the layout.
        TokenInfoView row = new TokenInfoView(getContext(), getString(label));
        row.setValue(value);
        layout.addView(row);
        return row;
    }
}
