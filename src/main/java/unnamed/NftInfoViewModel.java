package unnamed;

/**
 * View model of the NFT info page; the page's data comes in its arguments, so it holds no state
 * of its own beyond the shared progress and errors.
 */
public final class NftInfoViewModel extends ViewModelBase {
}
