package unnamed;

import com.taltalor.app.ui.Erc1155AssetSelectActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for Erc1155AssetSelectActivity in the activity component; it declares no methods.
 */
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = Erc1155AssetSelectActivity.class)
public interface Erc1155AssetSelectEntryPoint {
}
