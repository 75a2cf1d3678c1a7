package unnamed;

/**
 * What the store reports about a newer build of the app: whether one is available (2 means an
 * update can be installed) and its version code.
 */
public final class UpdateInfo {
    public final int availability;
    public final int versionCode;

    public UpdateInfo(int availability, int versionCode) {
        this.availability = availability;
        this.versionCode = versionCode;
    }
}
