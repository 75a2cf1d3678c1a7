package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taltalor.app.entity.lifi.GasCost;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Static helpers for the app's default preferences and for showing a route's gas cost. The
 * preference getters other than getDefaultPreferences are the same call under the names their
 * callers use.
 */
public abstract class GasCostFormatter {
    /**
     * The app-wide default preferences (theme, analytics and crash-report switches, caches).
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getDefaultPreferences(context);
    }

    public static SharedPreferences preferences(Context context) {
        return getDefaultPreferences(context);
    }

    public static SharedPreferences prefs(Context context) {
        return getDefaultPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getDefaultPreferences(context);
    }

    public static SharedPreferences defaultPreferences(Context context) {
        return getDefaultPreferences(context);
    }

    /**
     * The total USD value of the gas costs, as "$1.23". Costs without a parsable USD amount are
     * left out; with none at all the result is "$0.00".
     */
    public static String formatGasCosts(List<GasCost> gasCosts) {
        BigDecimal total = BigDecimal.ZERO;
        if (gasCosts != null) {
            for (GasCost cost : gasCosts) {
                if (cost == null || cost.amountUSD == null || cost.amountUSD.trim().isEmpty()) {
                    continue;
                }
                try {
                    total = total.add(new BigDecimal(cost.amountUSD.trim()));
                } catch (NumberFormatException e) {
                    // An unparsable amount adds nothing.
                }
            }
        }
        return "$" + total.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
