package unnamed;

import android.content.Context;

/**
 * The app-wide network registry instance the dependency graph hands out; the code reaches its
 * network list through NetworkRegistry.
 */
public class DatabaseHolder extends NetworkRegistry {
    public DatabaseHolder(Context context) {
        super(context);
    }
}
