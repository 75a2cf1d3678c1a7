/*
 * Hilt entry point installed in the activity component and tied to TransferTicketDetailActivity;
 * it declares no methods, so it exposes no bindings.
 */
package unnamed;

import com.taltalor.app.ui.TransferTicketDetailActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = TransferTicketDetailActivity.class
)
@GeneratedEntryPoint
public interface TransferTicketDetailEntryPoint {
}
