/*
 * Declares an empty Hilt entry point installed in the activity component, with
 * WalletConnectSessionActivity as its originating class.
 */
package unnamed;

import com.taltalor.app.ui.WalletConnectSessionActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = WalletConnectSessionActivity.class)
public interface WalletConnectSessionEntryPoint {}
