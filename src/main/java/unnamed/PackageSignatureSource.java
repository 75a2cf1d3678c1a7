/*
 * Supplies the signing certificates of a named package by reading the signatures field of the
 * PackageInfo that PackageManager returns for flag 64. An unknown package name throws
 * NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureSource extends BaseSignatureSource {
    public PackageSignatureSource(int i) {
        super(i);
    }

    @Override // unnamed.BaseSignatureSource
    public final Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }
}
