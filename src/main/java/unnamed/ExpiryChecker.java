/*
 * Judges token records by their issue time plus lifetime, in seconds. These are compared with
 * System.currentTimeMillis converted to seconds, plus one hour.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class ExpiryChecker
{
    public static ExpiryChecker instance;
    /**
     * Matches a whole string made of "A" followed by exactly 38 word or hyphen characters, 39
     * characters in total.
     */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public static final long HOUR_IN_SECONDS = TimeUnit.HOURS.toSeconds(1);

    public final TimeSource clock;

    public ExpiryChecker(TimeSource clock)
    {
        this.clock = clock;
    }

    // True when the token is empty or expires within the next hour.
    public final boolean isValid(TokenRecord token)
    {
        if (!TextUtils.isEmpty(token.token))
        {
            // Example: issued at 1000 with lifetime 7200 expires at 8200. With the current time at
            // 4000 the threshold is 7600, and 8200 >= 7600 returns false.
            final long tokenExpirationTimeSeconds = token.issuedAtSeconds + token.expiresInSeconds;
            if (tokenExpirationTimeSeconds >= TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) +
                  HOUR_IN_SECONDS)
            {
                return false;
            }
        }
        return true;
    }

}
