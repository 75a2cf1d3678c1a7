/*
 * Empty Hilt entry point installed in the activity component, with BitcoinExternalPsbtActivity as
 * its originating element; it declares no accessors.
 */
package unnamed;

import com.taltalor.app.ui.BitcoinExternalPsbtActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = BitcoinExternalPsbtActivity.class
)
@GeneratedEntryPoint
public interface BitcoinPsbtActivityEntryPoint {
}
