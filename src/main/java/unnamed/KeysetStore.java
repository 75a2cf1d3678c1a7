package unnamed;

import android.content.Context;

/**
 * Where a keyset is kept: under {@code keysetName} in the shared preferences file
 * {@code prefFileName} (the app's default preferences when that is null).
 */
public final class KeysetStore {
    public final Context context;
    public final String keysetName;
    public final String prefFileName;

    public KeysetStore(Context context, String keysetName, String prefFileName) {
        this.context = context;
        this.keysetName = keysetName;
        this.prefFileName = prefFileName;
    }
}
