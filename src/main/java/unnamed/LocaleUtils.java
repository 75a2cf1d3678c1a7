/*
 * Static helpers that move locale lists between Configuration objects, the default LocaleList and
 * AppLocales. Each transfer goes through language-tag strings.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleUtils {
    public static void copyLocales(Configuration configuration, Configuration configuration2, Configuration configuration3) {
        LocaleList locales = configuration.getLocales();
        LocaleList locales2 = configuration2.getLocales();
        // If the first two configurations already have equal locales, the third one is left alone;
        // otherwise it takes the second's list and also its primary locale field.
        if (locales.equals(locales2)) {
            return;
        }
        configuration3.setLocales(locales2);
        configuration3.locale = configuration2.locale;
    }

    public static AppLocales getAppLocales(Configuration configuration) {
        return AppLocales.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setAppLocales(AppLocales appLocales) {
        // Rebuilding the list from its tags gives a new LocaleList with the same locales in the
        // same order.
        LocaleList.setDefault(LocaleList.forLanguageTags(appLocales.wrapper.localeList.toLanguageTags()));
    }

    public static void applyLocales(Configuration configuration, AppLocales appLocales) {
        configuration.setLocales(LocaleList.forLanguageTags(appLocales.wrapper.localeList.toLanguageTags()));
    }
}
