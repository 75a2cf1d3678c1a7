package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads the signing certificates of an installed package, in the way the running Android
 * version offers; kind names the way.
 */
public abstract class BaseSignatureSource {
    public final int kind;

    protected BaseSignatureSource(int kind) {
        this.kind = kind;
    }

    public abstract Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException;
}
