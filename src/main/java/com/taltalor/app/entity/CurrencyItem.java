/*
 * Holds one fiat currency's fixed code, name, symbol and flag resource, plus a selected flag that
 * is the only mutable state and starts false. getCurrencyText turns a double into display text
 * with that symbol.
 */
package com.taltalor.app.entity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A fiat currency the user can pick for prices: ISO code, name, symbol and flag drawable.
 */
public class CurrencyItem
{
    private final String code;
    private final String name;
    private final String symbol;
    private final int flag;
    private boolean isSelected;

    public CurrencyItem(String code, String name, String symbol, int flag)
    {
        this.code = code;
        this.name = name;
        this.symbol = symbol;
        this.flag = flag;
    }

    public String getCode()
    {
        return code;
    }

    public String getName()
    {
        return name;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public int getFlag()
    {
        return flag;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    /** The amount with two decimals and grouping, prefixed by the symbol: "$3,001.00". */
    public String getCurrencyText(double value)
    {
        // English symbols fix the grouping comma and decimal point whatever the device locale is.
        DecimalFormat format = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 1234.565 is
        // rounded HALF_UP to 1234.57 and shown as "1,234.57".
        String amount = format.format(BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP));
        // A null symbol leaves the bare number.
        return (symbol == null ? "" : symbol) + amount;
    }
}
