package unnamed;

import android.content.Intent;
import android.view.View;

import com.taltalor.app.ui.MyAddressActivity;
import com.taltalor.app.ui.NetworkChooserActivity;

/**
 * Taps on the receive screen: kind 0 on the area below the address closes the keyboard, any
 * other kind opens the network chooser as the menu's networks action does.
 */
public final class MyAddressClickListener implements View.OnClickListener {
    public final MyAddressActivity activity;
    public final int kind;

    public MyAddressClickListener(MyAddressActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            KeyboardUtils.hideKeyboard(view);
            return;
        }
        Intent intent = new Intent(activity, NetworkChooserActivity.class);
        // Chain 1 is sent when no network has been resolved yet.
        intent.putExtra("CHAIN_ID", activity.networkInfo != null ? activity.networkInfo.chainId : 1L);
        activity.networkChooserLauncher.launch(intent);
    }
}
