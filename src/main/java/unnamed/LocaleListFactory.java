package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Builds platform locale lists; kept apart so the LocaleList class is loaded only where it exists
 * (API 24 and later).
 */
public final class LocaleListFactory {
    private LocaleListFactory() {
    }

    /** The locales keep their order, the first being the most preferred. */
    public static LocaleList createLocaleList(Locale... locales) {
        return new LocaleList(locales);
    }
}
