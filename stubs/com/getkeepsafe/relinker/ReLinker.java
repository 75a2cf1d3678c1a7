// Stand-in for ReLinker (com.getkeepsafe.relinker): the SQLCipher stand-in has no native library to load.
package com.getkeepsafe.relinker;

import android.content.Context;

/**
 * Loads a native library from the app's files when the system loader could not. The one library
 * asked for here, SQLCipher's, is plain Java in this build, so the load succeeds at once.
 */
public final class ReLinker {
    private ReLinker() {
    }

    public interface LoadListener {
        void success();

        void failure(Throwable t);
    }

    public static void loadLibrary(Context context, String library, LoadListener listener) {
        listener.success();
    }
}
