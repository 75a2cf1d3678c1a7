package unnamed;

/**
 * Quick check that a text can be a JSON number before it is parsed: only digits, a leading sign,
 * a decimal point and an exponent may appear.
 */
public final class NumberValidator {
    private NumberValidator() {
    }

    public static boolean isValidNumber(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        int i = 0;
        char first = s.charAt(0);
        if (first == '-' || first == '+') {
            if (s.length() == 1) {
                return false;
            }
            i = 1;
        }
        for (int len = s.length(); i < len; ++i) {
            char c = s.charAt(i);
            if ((c < '0' || c > '9') && c != '.' && c != 'e' && c != 'E' && c != '-' && c != '+') {
                return false;
            }
        }
        return true;
    }
}
