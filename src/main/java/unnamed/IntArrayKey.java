/*
 * Wraps a copied int array as a hash key whose equality and hash follow the array's contents.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayKey
{
	public IntArrayKey(int[] data)
	{
		// Cloning means later edits to the caller's array cannot change this key, and a null array
		// throws here.
		values = data.clone();
	}

	@Override
	public final boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof IntArrayKey)) return false;
		var that = (IntArrayKey) o;
		return Arrays.equals(values, that.values);
	}

	@Override
	public final int hashCode()
	{
		int h;
		if (values == null) h = 0;
		else
		{
			int i = values.length;
			h = values.length + 1;
			while (--i >= 0)
			{
				h = h * 257 ^ values[i];
			}
		}
		return h;
	}

	public final int[] values;
}
