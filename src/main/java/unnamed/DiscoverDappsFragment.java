/*
 * Builds the Discover dApps list. It loads dApps with DAppStorage.loadDapps, marks an entry as
 * added when a stored dApp with the same name is flagged added, and shows the result in a vertical
 * RecyclerView through DiscoverAdapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.DApp;
import com.taltalor.app.util.DAppStorage;
import com.evmusdt.wallet.R;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.Serializable;
import java.util.ArrayList;

@AndroidEntryPoint
public class DiscoverDappsFragment extends BaseFragment implements Serializable {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.layout_discover_dapps, container, false);
        ArrayList dApps = DAppStorage.loadDapps(getContext());
        try {
            for (DApp dapp : (ArrayList<DApp>) dApps) {
                // The stored list is reloaded for every loaded entry. Names are compared with
                // equals, so matching is exact and case-sensitive, and flags are only ever set,
                // never cleared.
                for (DApp dbdapp : (ArrayList<DApp>) DAppStorage.loadStoredDapps(getContext())) {
                    if (dapp.getName().equals(dbdapp.getName())) {
                        if (dbdapp.isAdded()) { //added
                            dapp.setAdded(true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On any failure the loop stops and the error is logged. The list is still shown with
            // the flags set so far.
            TimberLog.log(e);
        }

        // Two separate listener instances are built the same way and passed in different slots of
        // the adapter.
        DiscoverDappClickListener deleteClickListener = new DiscoverDappClickListener(this);
        final DiscoverDappClickListener addClickListener = new DiscoverDappClickListener(this);
        final DiscoverAdapter adapter = new DiscoverAdapter(dApps, this, deleteClickListener, addClickListener);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.discover_dapps_list);
        // With nested scrolling off, the list takes no part in a parent's nested scroll handling.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }
}
