package unnamed;

/**
 * Which detail of the device a platform-info entry reports; kind picks it (such as the target
 * SDK, the minimum SDK, the device form or the installer).
 */
public final class DeviceInfoSpec {
    public final int kind;

    public DeviceInfoSpec(int kind) {
        this.kind = kind;
    }
}
