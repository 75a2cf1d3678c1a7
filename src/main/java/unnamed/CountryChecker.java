/*
 * Decides whether the device appears to be in a restricted country. It takes the network country
 * code first, then the SIM country, then the default locale's country. Each is trimmed and
 * upper-cased, and a blank result falls through to the next source. The result is checked against
 * the built-in set merged with the "restricted_countries" list from remote config.
 */
package unnamed;

import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public abstract class CountryChecker {

    public static final HashSet<String> RESTRICTED_COUNTRIES = new HashSet<>(Arrays.asList("KP", "IR", "SY", "CU"));

    public static boolean isRestrictedCountry(BaseActivity baseActivity) {
        String networkCountry = "";
        // Any runtime failure from the telephony service is swallowed, and the locale fallback
        // below still runs.
        try {
            TelephonyManager telephonyManager =  (TelephonyManager) baseActivity.getSystemService("phone");
            if (telephonyManager != null) {
                String simCountryIso;
                String networkCountryIso = telephonyManager.getNetworkCountryIso();
                if (networkCountryIso != null) {
                    simCountryIso = networkCountryIso.trim().toUpperCase(Locale.ROOT);
                } else {
                    simCountryIso = "";
                }
                networkCountry = simCountryIso;
                // The SIM country is consulted only when the network country is missing or blank.
                if (networkCountry.isEmpty()) {
                    String simCountryIso2 = telephonyManager.getSimCountryIso();
                    if (simCountryIso2 != null) {
                        networkCountry = simCountryIso2.trim().toUpperCase(Locale.ROOT);
                    } else {
                        networkCountry = "";
                    }
                }
            }
        } catch (RuntimeException ignore) {
            // ignore
        }

        try {
            if (networkCountry == null || networkCountry.isEmpty()) {
                networkCountry = Locale.getDefault().getCountry();
                if (networkCountry != null) {
                    networkCountry = networkCountry.trim().toUpperCase(Locale.ROOT);
                } else {
                    networkCountry = "";
                }
            }
        } catch (RuntimeException ignore) {
            // ignore
        }

        // If no source yields a country, the device is treated as not restricted.
        if (networkCountry == null || networkCountry.isEmpty()) {
            return false;
        }

        // Works on a copy, so remote entries never grow the static set across calls. Remote codes
        // are upper-cased to match, e.g. "xx" becomes "XX".
        HashSet<String> restrictedCountries = new HashSet<>(RESTRICTED_COUNTRIES);
        List<String> remoteRestricted = (List<String>) RemoteConfig.getStringList(baseActivity, "restricted_countries");
        for (String restrictedCountry : remoteRestricted) {
            restrictedCountries.add(restrictedCountry.toUpperCase(Locale.ROOT));
        }

        return restrictedCountries.contains(networkCountry);
    }

}
