package unnamed;

import com.taltalor.app.ui.Erc1155AssetListActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for Erc1155AssetListActivity in the activity component; it declares no methods.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = Erc1155AssetListActivity.class)
public interface Erc1155AssetListEntryPoint {
}
