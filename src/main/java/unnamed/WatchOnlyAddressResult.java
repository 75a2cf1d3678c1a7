package unnamed;

/**
 * Result of a QR scan launched for an address, key or code field. contents is null when the scan
 * was cancelled or read nothing, so callers leave their field unchanged.
 */
public final class WatchOnlyAddressResult
{
    public final String contents;

    public WatchOnlyAddressResult(String contents)
    {
        this.contents = contents;
    }
}
