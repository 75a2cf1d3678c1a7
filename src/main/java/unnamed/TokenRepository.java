package unnamed;

import com.taltalor.app.entity.CurrencyItem;

/**
 * The fiat currencies prices can be shown in, and the user's choice (stored in the settings as
 * "currency_locale", US dollars until one is chosen). Flags are not shown for currencies, so
 * their flag drawable is 0.
 */
public final class TokenRepository {
    public static final String DEFAULT_CURRENCY = "USD";

    public static final CurrencyItem[] currencies = {
            new CurrencyItem("USD", "American Dollar", "$", 0),
            new CurrencyItem("EUR", "Euro", "€", 0),
            new CurrencyItem("GBP", "British Pound", "£", 0),
            new CurrencyItem("JPY", "Japanese Yen", "¥", 0),
            new CurrencyItem("CNY", "Chinese Yuan", "¥", 0),
            new CurrencyItem("KRW", "Korean Won", "₩", 0),
            new CurrencyItem("INR", "Indian Rupee", "₹", 0),
            new CurrencyItem("AUD", "Australian Dollar", "$", 0),
            new CurrencyItem("CAD", "Canadian Dollar", "$", 0),
            new CurrencyItem("CHF", "Swiss Franc", "CHF", 0),
            new CurrencyItem("SGD", "Singapore Dollar", "$", 0),
            new CurrencyItem("TRY", "Turkish Lira", "₺", 0),
            new CurrencyItem("BRL", "Brazilian Real", "R$", 0),
            new CurrencyItem("IDR", "Indonesian Rupiah", "Rp", 0),
            new CurrencyItem("VND", "Vietnamese Dong", "₫", 0)
    };

    public final TokenStore preferences;

    public TokenRepository(TokenStore preferences) {
        this.preferences = preferences;
    }

    /** Stores the chosen code and its symbol, which LocaleHolder reads back for prices. */
    public void setDefaultCurrency(String code) {
        preferences.prefs.edit().putString("currency_locale", code)
                .putString("currency_symbol", getCurrency(code).getSymbol()).apply();
    }

    /** The currency with this ISO code, or US dollars for an unknown code. */
    public static CurrencyItem getCurrency(String code) {
        for (CurrencyItem currency : currencies) {
            if (currency.getCode().equalsIgnoreCase(code)) return currency;
        }
        return currencies[0];
    }
}
