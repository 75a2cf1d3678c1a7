package unnamed;

import android.content.Context;

import androidx.work.WorkManager;

import com.taltalor.app.App;

import kotlin.jvm.functions.Function0;

/**
 * Builds the audience client the first time the holder's lazy value is read, so nothing of the
 * SDK is set up while the app never sends a contact update. holder is the holder that asked; kind
 * only tells the callers' uses apart.
 */
public final class SdkInitializer implements Function0<AudienceClient> {
    public final AudienceSdkHolder holder;
    public final int kind;

    public SdkInitializer(AudienceSdkHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public AudienceClient invoke() {
        Context context = App.instance.getApplicationContext();
        return new AudienceClient(new Base10Codec(context), new GsonContext(), new AudienceWorkScheduler(WorkManager.getInstance(context)));
    }
}
