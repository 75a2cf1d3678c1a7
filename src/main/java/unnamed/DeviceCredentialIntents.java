/*
 * Builds the platform intent asking the user to confirm the device lock credential; it is null
 * without a secure lock.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Intent;

public abstract class DeviceCredentialIntents {
    public static Intent createConfirmCredentialIntent(KeyguardManager manager, CharSequence title, CharSequence description) {
        return manager.createConfirmDeviceCredentialIntent(title, description);
    }
}
