/*
 * Static helpers turn raw integer token and wei amounts into display strings and back. Several
 * formatters divide by a power of ten to 18 places, rounding down, and hand the result to
 * formatWithPattern, which gets its DecimalFormat from createFormatter using a pattern made by
 * buildPattern. Amounts below the requested precision or above 10^(decimals+6) are sent through
 * isOutOfRange to formatWithSuffix instead. No field changes after class load, so the methods can
 * be called in any order.
 */
package unnamed;

import org.web3j.utils.Convert;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class EthFormatter {
	/**
	 * 0.01 × 10^9 / 10^18 = 10^-11; the division is exact because the divisor is a power of ten.
	 */
	public static final BigDecimal SMALL_THRESHOLD = BigDecimal.valueOf(0.01).multiply(Convert.Unit.GWEI.getWeiFactor()).divide(Convert.Unit.ETHER.getWeiFactor());

	static {
		BigDecimal.ONE.divide(Convert.Unit.GWEI.getWeiFactor(), 18, RoundingMode.DOWN);
	}

	/**
	 * Scales a human-entered amount by the given multiplier and drops the fraction, so "1.5" with
	 * 10^18 gives "1500000000000000000".
	 */
	public static String toRawAmount(String amountStr, BigDecimal decimals) {
		return new BigDecimal(amountStr).multiply(decimals).toBigInteger().toString();
	}

	/**
	 * Amounts above one get at most two decimals, and above 100 they lose the fraction (via
	 * formatWithPattern). Smaller positive amounts keep one digit past the first nonzero digit.
	 * For 0.00345 the loop runs three times (0.0345, 0.345, 3.45), so the pattern has four
	 * fraction places and the result is "0.0034". For zero or negative amounts the loop is skipped
	 * and one fraction place is used.
	 */
	public static String formatBalance(BigDecimal balanceValue, int tokenDecimals) {
		BigDecimal adjustedValue = balanceValue.divide(BigDecimal.valueOf(10L).pow(tokenDecimals));
		if (adjustedValue.compareTo(BigDecimal.ONE) > 0) {
			return formatSafe(adjustedValue, 0, 2);
		}
		double finalvalue = adjustedValue.doubleValue();
		int remainder = 0;
		while (finalvalue < 1.0d && finalvalue > 0.0d) {
			finalvalue *= 10.0d;
			remainder++;
		}
		return formatWithPattern(adjustedValue, buildPattern(remainder + 1, 0), 0, 0);
	}

	/**
	 * Amounts above 10^9 are divided by 10^9 and shown with three decimals. CEILING rounding
	 * applies to the absolute value, and negative amounts put the minus sign before the currency
	 * text.
	 */
	public static String formatCurrency(String currencyText, double value) {
		String pattern;
		String suffixText = "";
		if (value > 1.0E9d) {
			value /= 1.0E9d;
			pattern = "###,###,###,###,##0.000";
			suffixText = "";
		} else {
			pattern = "###,###,###,###,##0.00";
		}
		DecimalFormat df = createFormatter(pattern);
		df.setRoundingMode(RoundingMode.CEILING);
		return value >= 0.0d ? EditTextUtils.toBuilder(currencyText).append(df.format(value)).append(suffixText).toString() : "-" + currencyText + df.format(Math.abs(value));
	}

	/**
	 * min fixed zeros followed by (fractionDigits − min) optional digits. For example, (4, 0)
	 * gives "##0.####", and (2, 2) gives "##0.00".
	 */
	public static String buildPattern(int fractionDigits, int min) {
		StringBuilder patternBuilder = new StringBuilder("###,###,###,###,##0");
		if (fractionDigits > 0) {
			patternBuilder.append(".");
			for (int i = 0; i < min; i++) {
				patternBuilder.append("0");
			}
			int maxFd = fractionDigits - min;
			for (int i2 = 0; i2 < maxFd; i2++) {
				patternBuilder.append("#");
			}
		}
		return patternBuilder.toString();
	}

	/**
	 * Separators are fixed as '.' and ',' so the output does not depend on the device locale.
	 */
	public static DecimalFormat createFormatter(String pattern) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(',');
		return new DecimalFormat(pattern, symbols);
	}

	/**
	 * Returns "~" when the formatting throws NumberFormatException.
	 */
	public static String formatSafe(BigDecimal bigDecimal, long divisorPower, int decimalPlaces) {
		try {
			String pattern = buildPattern(decimalPlaces, 0);
			return formatWithPattern(bigDecimal, pattern, divisorPower, decimalPlaces);
		} catch (NumberFormatException ex) {
			return "~";
		}
	}

	/**
	 * Null becomes "0", and text that is empty, does not start with a digit, or has a divisorPower
	 * of one or less is returned unchanged. Otherwise the text is parsed and shown with up to four
	 * decimals.
	 */
	public static String formatPrefixed(long divisorPower, String valueText) {
		if (divisorPower <= 1 || valueText == null || valueText.length() <= 0 || !Character.isDigit(valueText.charAt(0))) {
			return valueText != null ? valueText : "0";
		}
		return formatSafe(new BigDecimal(valueText), divisorPower, 4);
	}

	/**
	 * Pads with zeros to exactly decimalPlaces digits, unless the scaled value exceeds
	 * 10^decimalPlaces, in which case formatWithPattern drops the fraction.
	 */
	public static String formatFixed(BigDecimal bigDecimal, long divisorPower, int decimalPlaces) {
		String pattern = buildPattern(decimalPlaces, decimalPlaces);
		return formatWithPattern(bigDecimal, pattern, divisorPower, decimalPlaces);
	}

	/**
	 * The checks run in this order: zero, below 10^-decimalPlaces ("0.000~"), out of range (suffix
	 * form), then the plain pattern. For example, 1234500000000000000 with divisorPower 18 and
	 * decimalPlaces 4 reduces to 1.2345 and prints "1.2345".
	 */
	public static String formatTokenAmount(BigDecimal tokenAmount, long divisorPower, int decimalPlaces) {
		BigDecimal bigDecimal = BigDecimal.valueOf(Math.pow(10.0d, divisorPower));
		RoundingMode roundingMode = RoundingMode.DOWN;
		BigDecimal reducedAmount = tokenAmount.divide(bigDecimal, 18, roundingMode);
		BigDecimal displayMin = BigDecimal.ONE.divide(BigDecimal.valueOf(Math.pow(10.0d, decimalPlaces)), 18, roundingMode);
		if (tokenAmount.equals(BigDecimal.ZERO)) {
			return "0";
		}
		if (reducedAmount.compareTo(displayMin) < 0) {
			return "0.000~";
		}
		if (isOutOfRange(reducedAmount, decimalPlaces)) {
			return formatWithSuffix(reducedAmount, decimalPlaces);
		}
		DecimalFormat format = createFormatter(buildPattern(decimalPlaces, 0));
		format.setRoundingMode(roundingMode);
		return format.format(reducedAmount);
	}

	/**
	 * Amounts below 10^-11 after scaling are multiplied back by 10^18 and printed as a whole
	 * number. For example, 5000000 with decimals 18 scales to 5×10^-12 and prints "5000000".
	 */
	public static String formatCompact(BigDecimal value, int decimals) {
		BigDecimal scaledValue = value.divide(BigDecimal.valueOf(Math.pow(10.0d, decimals)), 18, RoundingMode.DOWN);
		if (value.equals(BigDecimal.ZERO)) {
			return "0";
		}
		if (scaledValue.compareTo(SMALL_THRESHOLD) < 0) {
			BigDecimal threshold1 = BigDecimal.ONE.divide(BigDecimal.valueOf(100000000L), 18, RoundingMode.DOWN);
			BigDecimal threshold2 = BigDecimal.ONE.divide(BigDecimal.valueOf(100000000000L), 18, RoundingMode.DOWN);
			BigDecimal valueInEth = scaledValue.multiply(Convert.Unit.ETHER.getWeiFactor());
			DecimalFormat format = createFormatter("###,###.##");
			format.setRoundingMode(RoundingMode.DOWN);
			if (scaledValue.compareTo(threshold2) < 0) {
				return valueInEth.longValue() + "";
			} else if (scaledValue.compareTo(threshold1) < 0) {
				return format.format(valueInEth.divide(BigDecimal.valueOf(1000L), 2, RoundingMode.DOWN)) + "";
			} else {
				return format.format(valueInEth.divide(BigDecimal.valueOf(1000000L), 2, RoundingMode.DOWN)) + "";
			}
		} else if (scaledValue.compareTo(SMALL_THRESHOLD) < 0) {
			BigDecimal valueSmall = scaledValue.divide(SMALL_THRESHOLD, 2, RoundingMode.DOWN);
			return valueSmall + "";
		} else if (isOutOfRange(scaledValue, 5)) {
			return formatWithSuffix(scaledValue, 5);
		} else {
			DecimalFormat format2 = createFormatter(buildPattern(5, 0));
			format2.setRoundingMode(RoundingMode.DOWN);
			return format2.format(scaledValue);
		}
	}

	/**
	 * Chooses a divisor of 10^12, 10^9 or 10^6 according to the first of 10^(12+d), 10^(9+d) and
	 * 10^(6+d) the value exceeds, then prints the whole quotient. With d = 4, the value 2.5×10^10
	 * exceeds only 10^10, so it becomes "25,000".
	 */
	public static String formatWithSuffix(BigDecimal balanceDecimal, int decimals) {
		DecimalFormat formatter = createFormatter(buildPattern(0, 0));
		formatter.setRoundingMode(RoundingMode.DOWN);
		int suffixIndex = 0;
		String suffix;
		if (balanceDecimal.compareTo(BigDecimal.valueOf(Math.pow(10.0d, 12 + decimals))) > 0) {
			suffixIndex = 12;
			suffix = "";
		} else if (balanceDecimal.compareTo(BigDecimal.valueOf(Math.pow(10.0d, 9 + decimals))) > 0) {
			suffixIndex = 9;
			suffix = "";
		} else if (balanceDecimal.compareTo(BigDecimal.valueOf(Math.pow(10.0d, 6 + decimals))) > 0) {
			suffixIndex = 6;
			suffix = "";
		} else {
			suffix = "";
		}
		BigDecimal unit = BigDecimal.valueOf(Math.pow(10.0d, suffixIndex));
		BigDecimal scaledValue = balanceDecimal.divideToIntegralValue(unit);
		String formatted = formatter.format(scaledValue);
		return formatted + suffix;
	}

	/**
	 * Truncates toward zero after multiplying by 10^9.
	 */
	public static BigInteger toGwei(BigDecimal valueInEth) {
		return valueInEth.multiply(Convert.Unit.GWEI.getWeiFactor()).toBigInteger();
	}

	/**
	 * True when the value is below 10^-decimals or above 10^(decimals+6).
	 */
	public static boolean isOutOfRange(BigDecimal balanceDecimal, int decimals) {
		BigDecimal lowerLimit = BigDecimal.ONE.divide(BigDecimal.valueOf(Math.pow(10.0d, decimals)), 18, RoundingMode.DOWN);
		return balanceDecimal.compareTo(lowerLimit) < 0 || balanceDecimal.compareTo(BigDecimal.valueOf(Math.pow(10.0d, decimals + 6))) > 0;
	}

	/**
	 * When decimals is positive and the scaled value exceeds 10^decimals, the given pattern is
	 * replaced by a whole-number one.
	 */
	public static String formatWithPattern(BigDecimal bigDecimal, String pattern, long divisorPower, int decimals) {
		DecimalFormat formatter = createFormatter(pattern);
		BigDecimal scaledValue = bigDecimal.divide(BigDecimal.valueOf(Math.pow(10.0d, divisorPower)), 18, RoundingMode.DOWN);
		if (decimals > 0 && scaledValue.compareTo(BigDecimal.ONE.multiply(BigDecimal.valueOf(Math.pow(10.0d, decimals)))) > 0) {
			formatter = createFormatter(buildPattern(0, 0));
		}
		formatter.setRoundingMode(RoundingMode.DOWN);
		return formatter.format(scaledValue);
	}

	/**
	 * Passes 0 as decimals, so the fractional pattern is kept however large the amount is.
	 */
	public static String formatGwei(BigDecimal value, int decimals) {
		return formatWithPattern(value.divide(Convert.Unit.GWEI.getWeiFactor()), buildPattern(decimals, 0), 0L, 0);
	}

	/**
	 * toPlainString keeps the result free of exponent notation.
	 */
	public static String weiToGweiString(BigInteger gasPrice) {
		return new BigDecimal(gasPrice).divide(Convert.Unit.GWEI.getWeiFactor()).toPlainString();
	}

	public static BigDecimal weiToGwei(BigInteger gasPrice) {
		return new BigDecimal(gasPrice).divide(Convert.Unit.GWEI.getWeiFactor());
	}
}
