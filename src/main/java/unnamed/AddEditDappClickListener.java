package unnamed;

import android.view.View;

import com.taltalor.app.entity.DApp;
import com.taltalor.app.ui.AddEditDappActivity;
import com.taltalor.app.util.DAppStorage;

import java.util.ArrayList;

/**
 * The confirm button of the add/edit dapp screen: kind 0 adds the entered dapp to My DApps,
 * kind 1 replaces the edited entry (matched on its original name and URL). The screen closes
 * after saving.
 */
public final class AddEditDappClickListener implements View.OnClickListener {
    public final AddEditDappActivity activity;
    public final int kind;

    public AddEditDappClickListener(AddEditDappActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AddEditDappActivity host = this.activity;
        String name = host.dappTitleInput.getText().toString().trim();
        String url = host.dappUrlInput.getText().toString().trim();
        DApp entered = new DApp(name, url);
        entered.setAdded(true);
        try {
            ArrayList<DApp> stored = DAppStorage.loadDApps(host);
            if (kind == 1) {
                DApp original = host.dapp;
                for (int i = 0; i < stored.size(); i++) {
                    DApp candidate = stored.get(i);
                    if (candidate.getName().equals(original.getName()) && candidate.getUrl().equals(original.getUrl())) {
                        stored.set(i, entered);
                        break;
                    }
                }
            } else {
                stored.add(entered);
            }
            DAppStorage.saveDApps(host, stored);
        } catch (Exception e) {
            TimberLog.log(e);
            return;
        }
        host.finish();
    }
}
