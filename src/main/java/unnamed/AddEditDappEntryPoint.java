/*
 * Empty marker interface that Hilt's annotations install into the activity component, with
 * AddEditDappActivity recorded as its originating class.
 */
package unnamed;

import com.taltalor.app.ui.AddEditDappActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = AddEditDappActivity.class)
@GeneratedEntryPoint
public interface AddEditDappEntryPoint {
}
