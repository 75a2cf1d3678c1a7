/*
 * Parses BCP 47 tags into Locale and decides whether two locales match: equal locales do,
 * differing languages never do, and the two pseudo-locales match only themselves. Otherwise the
 * likely scripts must agree, or, with no inferred script, the countries.
 */
package unnamed;

import android.icu.util.ULocale;

import java.util.Locale;

public abstract class LocaleMatcher {
    public static final Locale[] PSEUDO_LOCALES = { new Locale("en", "XA"), new Locale("ar", "XB") };

    public static Locale parseLocale(String localeStr) {
        return Locale.forLanguageTag(localeStr);
    }

    public static boolean isSameLocale(Locale loc1, Locale loc2) {
        if (loc1.equals(loc2)) return true;
        if (!loc1.getLanguage().equals(loc2.getLanguage())) return false;
        for (Locale pl : PSEUDO_LOCALES)
            if (pl.equals(loc1)) return false;
        for (Locale pl : PSEUDO_LOCALES)
            if (pl.equals(loc2)) return false;
        String script1 = ULocale.addLikelySubtags(ULocale.forLocale(loc1)).getScript();
        if (script1.isEmpty()) {
            String country1 = loc1.getCountry();
            // An empty country on the first locale matches any country on the second.
            return country1.isEmpty() || country1.equals(loc2.getCountry());
        }
        return script1.equals(ULocale.addLikelySubtags(ULocale.forLocale(loc2)).getScript());
    }
}
