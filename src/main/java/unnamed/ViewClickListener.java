package unnamed;

import android.view.View;

/**
 * Small click handlers whose kind picks the action: 26 is the network screens' testnet switch;
 * 2 only takes the tap, so a tap on the token sheet's search row does not reach the rows behind.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(int kind) {
        this(null, kind);
    }

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 26: {
                BaseNetworkActivity activity = (BaseNetworkActivity) target;
                if (activity.testnetSwitch.isChecked()) {
                    // Test networks are shown only after the user confirms the warning.
                    activity.presenter.show();
                } else {
                    activity.preferences.prefs.edit().putBoolean("testnet_enabled", false).apply();
                    activity.testList.setVisibility(View.GONE);
                }
                return;
            }
            default:
                return;
        }
    }
}
