package unnamed;

import android.graphics.Paint;

/**
 * Helper to check if a string can be rendered.
 */
public abstract class GlyphChecker
{
	/**
	 * Paint.hasGlyph requires API level 23.
	 */
	public static boolean canRender(final Paint paint, final String text)
	{
		return paint.hasGlyph(text);
	}
}
