/*
 * Integer ARGB colour helpers: replacing the alpha byte, compositing one translucent colour over
 * another channel by channel, and turning CIE XYZ values into clamped sRGB.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorUtils {
    public static final ThreadLocal SCRATCH = new ThreadLocal();

    /**
     * Keeps the RGB bits and puts alpha in the top byte, so colour 0xFF112233 with alpha 128 gives
     * 0x80112233. Alpha outside 0..255 throws.
     */
    public static int withAlpha(int i, int i2) {
        if (i2 >= 0 && i2 <= 255) {
            return (i2 << 24) | (i & 16777215);
        }
        throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }

    /**
     * Composites i over i2. The result alpha is 255 minus the product of both transparencies, so
     * two alphas of 128 give 255 - 127*127/255 = 192 with integer division.
     */
    public static int blendColors(int i, int i2) {
        int alpha = Color.alpha(i2);
        int alpha2 = Color.alpha(i);
        int i3 = 255 - (((255 - alpha2) * (255 - alpha)) / 255);
        return Color.argb(i3, blendChannel(Color.red(i), alpha2, Color.red(i2), alpha, i3), blendChannel(Color.green(i), alpha2, Color.green(i2), alpha, i3), blendChannel(Color.blue(i), alpha2, Color.blue(i2), alpha, i3));
    }

    /**
     * Weights the top channel i by its alpha i2, and the lower channel i3 by i4 times the top's
     * transparency, then divides by the result alpha i5. Red 255 at alpha 128 over red 0 at alpha
     * 255 gives 128. A zero result alpha returns 0 instead of dividing by zero.
     */
    public static int blendChannel(int i, int i2, int i3, int i4, int i5) {
        if (i5 == 0) {
            return 0;
        }
        return (((255 - i2) * (i3 * i4)) + ((i * 255) * i2)) / (i5 * 255);
    }

    /**
     * Inputs are XYZ on a 0..100 scale. The matrix gives linear RGB, and the sRGB curve encodes
     * it: power 1/2.4 above 0.0031308, times 12.92 below. Each channel is then rounded and clamped
     * to 0..255.
     */
    public static int xyzToRgb(double d, double d2, double d3) {
        double d4 = (((d * 3.2406d) + (d2 * (-1.5372d))) + ((-0.4986d) * d3)) / 100.0d;
        double d5 = (((d * (-0.9689d)) + (d2 * 1.8758d)) + (0.0415d * d3)) / 100.0d;
        double d6 = ((d * 0.0557d) + (d2 * (-0.204d)) + (d3 * 1.057d)) / 100.0d;
        double pow = d4 > 0.0031308d ? (Math.pow(d4, 0.4166666666666667d) * 1.055d) - 0.055d : d4 * 12.92d;
        double pow2 = d5 > 0.0031308d ? (Math.pow(d5, 0.4166666666666667d) * 1.055d) - 0.055d : d5 * 12.92d;
        double pow3 = d6 > 0.0031308d ? (Math.pow(d6, 0.4166666666666667d) * 1.055d) - 0.055d : d6 * 12.92d;
        int round = (int) Math.round(pow * 255.0d);
        if (round < 0) {
            round = 0;
        }
        int min = Math.min(round, 255);
        int round2 = (int) Math.round(pow2 * 255.0d);
        if (round2 < 0) {
            round2 = 0;
        }
        int min2 = Math.min(round2, 255);
        int round3 = (int) Math.round(pow3 * 255.0d);
        if (round3 < 0) {
            round3 = 0;
        }
        return Color.rgb(min, min2, Math.min(round3, 255));
    }
}
