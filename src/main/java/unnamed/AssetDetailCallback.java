package unnamed;

/**
 * The card an {@link com.taltalor.app.widget.AssetDetailView} sits in: opening the asset's
 * details expands the card fully so they can be read.
 */
public interface AssetDetailCallback extends Expandable {
}
