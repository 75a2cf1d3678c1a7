package unnamed;

/**
 * What a Bitcoin activity refresh scans: the account's address (snapshot key), its descriptor
 * text, how many receive addresses have been used, the owning wallet, and a label for logs.
 */
public final class ActivitySyncRequest
{
    public final String address;
    public final String descriptorText;
    public final int addressIndex;
    public final String ownerAddress;
    public final String label;

    public ActivitySyncRequest(String address, String descriptorText, int addressIndex, String ownerAddress, String label)
    {
        this.address = address;
        this.descriptorText = descriptorText;
        this.addressIndex = addressIndex;
        this.ownerAddress = ownerAddress;
        this.label = label;
    }
}
