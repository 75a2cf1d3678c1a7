package unnamed;

import android.content.Context;

/**
 * Keeps the application context for work that starts later, such as finding the cache directory
 * only when a disk cache is first needed. kind tells the owners apart; the flag is theirs to read.
 */
public final class EmojiInitializer {
    public final Context context;
    public final int kind;
    public final boolean flag;

    public EmojiInitializer(Context context, int kind, boolean flag) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kind = kind;
        this.flag = flag;
    }
}
