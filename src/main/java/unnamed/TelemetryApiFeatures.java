package unnamed;

import com.google.android.gms.common.Feature;

/**
 * The features the telemetry client asks of the Play services side; a service without them is
 * not connected to.
 */
public final class TelemetryApiFeatures {
    public static final Feature[] features = {new Feature("CLIENT_TELEMETRY", 1L)};

    private TelemetryApiFeatures() {
    }
}
