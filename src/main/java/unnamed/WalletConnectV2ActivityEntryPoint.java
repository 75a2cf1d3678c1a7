/*
 * An empty Hilt entry-point interface with no methods, installed in ActivityComponent and tied by
 * @OriginatingElement to WalletConnectV2Activity.
 */
package unnamed;

import com.taltalor.app.ui.WalletConnectV2Activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({
    ActivityComponent.class
})
@OriginatingElement(
    topLevelClass = WalletConnectV2Activity.class
)
@GeneratedEntryPoint
public interface WalletConnectV2ActivityEntryPoint {}
