/*
 * Base screen for choosing a network, showing main networks and test networks in two vertical
 * lists under separate headers. onCreate sets the layout and toolbar and calls initViews, which
 * restores the testnet switch and the test list's visibility from the "testnet_enabled"
 * preference. It then calls the onListsReady hook, which subclasses override to fill the lists.
 * The same hook runs again whenever a custom network comes back from the add form or the test list
 * is revealed. Back presses, the toolbar home item and onBack all end in the subclass's
 * navigateUp.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.ui.AddCustomRPCNetworkActivity;
import com.taltalor.app.ui.NodeStatusActivity;
import com.taltalor.app.widget.StandardHeader;
import com.evmusdt.wallet.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class BaseNetworkActivity extends BaseActivity implements FragmentHolder {

    /**
     * Built as the last step of initViews, with this activity passed both as context and as its
     * holder, so it is null until the views exist.
     */
    public TestnetConfirmationDialog presenter;

    public StandardHeader testnetHeader;
    public RecyclerView mainList;
    public RecyclerView testList;
    public SwitchMaterial testnetSwitch;

    /**
     * Subclasses must assign this before super.onCreate runs, because onCreate calls initViews,
     * which reads prefs from it at once.
     */
    public TokenStore preferences;

    /** The add-network form answers here: a network it returns is stored and listed. */
    public final ActivityResultLauncher addNetworkLauncher = registerForActivityResult(
            new ActivityResultContract(3), result -> {
                Intent data = ((ActivityResult) result).getData();
                // A cancelled form or an OK result with no data changes nothing; only a returned
                // Intent is handed to NetworkRegistry.
                if (((ActivityResult) result).getResultCode() == RESULT_OK && data != null) {
                    new NetworkRegistry(this).addCustomNetwork(data);
                    // Refreshes the lists so the stored network shows up without leaving the
                    // screen.
                    onListsReady();
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_network);

        initToolbar();
        setToolbarTitle(R.string.menu_networks);

        initViews();

        // Registered as enabled, so every back press is routed through onBack to the subclass's
        // navigateUp.
        getOnBackPressedDispatcher().addCallback(new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack();
            }
        });
    }

    /**
     * Expects preferences to be set.
     */
    public final void initViews() {
        StandardHeader mainnetHeader = findViewById(R.id.mainnet_header);
        testnetHeader = findViewById(R.id.testnet_header);
        testnetSwitch = testnetHeader.getSwitch();
        mainList = findViewById(R.id.main_list);
        testList = findViewById(R.id.test_list);

        mainList.setLayoutManager(new LinearLayoutManager(this));
        testList.setLayoutManager(new LinearLayoutManager(this));

        testnetSwitch.setOnClickListener(new ViewClickListener(this, 26));

        // When the key is absent, the default is false, so the switch starts off and the test list
        // is hidden.
        boolean testnetEnabled = preferences.prefs.getBoolean("testnet_enabled", false);
        testnetSwitch.setChecked(testnetEnabled);
        testList.setVisibility(testnetEnabled ? View.VISIBLE : View.GONE);

        // Runs after the test list's visibility is set, so a subclass filling the lists sees the
        // restored state.
        onListsReady();
        presenter = new TestnetConfirmationDialog(this, 0L, this);
    }

    public void onListsReady() {
        // override in derived class
    }

    @Override
    public final void onBack() {
        navigateUp();
    }

    public abstract void navigateUp();

    /**
     * The chain id is not used; the test list is shown and both lists are rebuilt through
     * onListsReady.
     */
    @Override
    public final void showTestList(long chainId) {
        testList.setVisibility(View.VISIBLE);
        onListsReady();
    }

    /**
     * Only unchecks the switch; it does not hide the test list or write the preference.
     */
    @Override
    public final void disableTestnet() {
        testnetSwitch.setChecked(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /* Inflate the menu; this adds items to the action bar if it is present */
        getMenuInflater().inflate(R.menu.menu_select_network_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigateUp();
        } else if (item.getItemId() == R.id.action_add) {
            addNetworkLauncher.launch(new Intent(this, AddCustomRPCNetworkActivity.class));
        } else if (item.getItemId() == R.id.action_node_status) {
            Intent intent = new Intent(this, NodeStatusActivity.class);
            startActivity(intent);
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

}
