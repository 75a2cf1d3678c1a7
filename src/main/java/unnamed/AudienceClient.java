package unnamed;

/**
 * What the audience SDK needs to queue contact updates: the app context (for device traits), the
 * JSON mapper for the contact payload and the scheduler that hands the upload to WorkManager.
 */
public final class AudienceClient {
    public final Base10Codec contextHolder;
    public final GsonContext gson;
    public final AudienceWorkScheduler workScheduler;

    public AudienceClient(Base10Codec contextHolder, GsonContext gson, AudienceWorkScheduler workScheduler) {
        this.contextHolder = contextHolder;
        this.gson = gson;
        this.workScheduler = workScheduler;
    }
}
