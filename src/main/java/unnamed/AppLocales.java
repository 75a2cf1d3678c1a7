/*
 * Wraps a platform LocaleList so locale lists can be compared, hashed and printed as values.
 * forLanguageTags builds one from comma-separated language tags and hands back the shared EMPTY
 * instance for null or empty input.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class AppLocales {
    public static final AppLocales EMPTY;
    public final LocaleListWrapper wrapper;

    static {
        LocaleList list;
        list = LocaleListFactory.createLocaleList();
        EMPTY = new AppLocales(new LocaleListWrapper(list));
    }

    public AppLocales(LocaleListWrapper localeListWrapper) {
        this.wrapper = localeListWrapper;
    }

    public static AppLocales forLanguageTags(String str) {
        LocaleList localeList;
        if (str == null || str.isEmpty()) {
            return EMPTY;
        }
        // A limit of -1 keeps trailing empty pieces, so "en,fr," yields three entries, and the
        // last one, an empty string, still goes through parseLocale.
        String[] split = str.split(",", -1);
        int length = split.length;
        Locale[] localeArr = new Locale[length];
        for (int i = 0; i < length; i++) {
            localeArr[i] = LocaleMatcher.parseLocale(split[i]);
        }
        localeList = LocaleListFactory.createLocaleList(localeArr);
        return new AppLocales(new LocaleListWrapper(localeList));
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof AppLocales) && this.wrapper.equals(((AppLocales) obj).wrapper);
    }

    @Override
    public final int hashCode() {
        return this.wrapper.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.wrapper.localeList.toString();
    }
}
