/*
 * Appends a bracketed numeric code to a StringBuilder: appendGtinPrefix writes "(01)" and a '9',
 * then appendCheckDigit adds four padded numbers read through Base10Codec and a final mod-10 check
 * digit.
 */
package unnamed;

public abstract class GtinBarcode extends CompatHelper
{

    public final void appendGtinPrefix(int checkDigit1, StringBuilder stringBuilder)
    {
        stringBuilder.append("(01)");
        int initialLength = stringBuilder.length();
        stringBuilder.append('9');
        appendCheckDigit(stringBuilder, checkDigit1, initialLength);
    }

    public final void appendCheckDigit(StringBuilder stringBuilder, int checkDigit, int baseBack)
    {
        for (int i = 0; i < 4; i++)
        {
            int part = Base10Codec.extractNumericValue(i * 10 + checkDigit, 10,
                    (EncodingOptions) ((Base10Codec) this.secondary).options);
            // Pads each value to at least three digits, so 7 becomes 007 and 42 becomes 042.
            if (part / 100 == 0)
            {
                stringBuilder.append('0');
            }
            if (part / 10 == 0)
            {
                stringBuilder.append('0');
            }
            stringBuilder.append(part);
        }

        int lastSum = 0;
        // Sums the 13 digits from baseBack, which are the '9' and the twelve digits of four
        // three-digit values, weighting even positions by 3.
        for (int i = 0; i < 13; i++)
        {
            int digit = stringBuilder.charAt(i + baseBack) - '0';
            if ((i & 0x01) == 0)
            {
                digit *= 3;
            }
            lastSum += digit;
        }

        // The check digit is 10 - sum % 10, with 10 mapped to 0: a sum of 37 gives 3, and a sum of
        // 40 gives 0.
        lastSum = lastSum % 10;
        lastSum = 10 - lastSum;
        if (lastSum == 10)
        {
            lastSum = 0;
        }
        stringBuilder.append(lastSum);
    }

    public GtinBarcode(EncodingOptions encodingOptions)
    {
        super(encodingOptions);
    }
}
