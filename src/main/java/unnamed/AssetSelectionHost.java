package unnamed;

/**
 * The screen a list of selectable assets belongs to (the ERC-1155 asset picker); it redraws its
 * selection summary when the user ticks an asset.
 */
public interface AssetSelectionHost {
}
