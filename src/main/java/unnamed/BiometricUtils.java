/*
 * Static helpers around the platform BiometricManager: get it from a Context, ask whether the
 * device can authenticate, and look up by reflection a canAuthenticate overload that takes a
 * CryptoObject.
 */
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import java.lang.reflect.Method;

public abstract class BiometricUtils {
    public static int getAuthenticationStatus(BiometricManager biometricManager) {
        return biometricManager.canAuthenticate();
    }

    public static BiometricManager getBiometricManager(Context context) {
        return (BiometricManager) context.getSystemService(BiometricManager.class);
    }

    public static Method getCanAuthenticateMethod() {
        try {
            // Returns null rather than throwing when the running platform has no such overload, so
            // callers must null-check the result.
            return BiometricManager.class.getMethod("canAuthenticate", new Class[]{BiometricPrompt.CryptoObject.class});
        } catch (NoSuchMethodException unused) {
            return null;
        }
    }
}
