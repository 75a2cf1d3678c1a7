/*
 * Hilt entry point installed in the activity component and tied to QRScannerActivity; it declares
 * no accessor methods.
 */
package unnamed;

import com.taltalor.app.ui.QRScanning.QRScannerActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = QRScannerActivity.class)
@GeneratedEntryPoint
public interface QrScannerEntryPoint {
}
