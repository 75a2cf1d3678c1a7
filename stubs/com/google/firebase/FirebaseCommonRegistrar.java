// Stand-in for Firebase common's FirebaseCommonRegistrar (Firebase is not available here).
package com.google.firebase;

/**
 * Helpers for the platform facts Firebase reports about the app.
 */
public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /**
     * Makes a value safe to report as a platform fact: spaces and slashes become underscores.
     */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
