/*
 * Wraps the first length bytes of an array as a hash key, comparing only that prefix and caching
 * the hash once at construction.
 */
package unnamed;

public final class ByteArrayKey
{
	public final byte[] bytes;
	public final int length;
	
	public ByteArrayKey(int l, byte[] arr)
	{
		// The array is kept, not copied, so changing those bytes later leaves hash stale.
		bytes = arr;
		length = l;
		int h;
		if (arr == null) h = 0;
		else
		{
			int i = l;
			h = l + 1;
			while (--i >= 0)
			{
				h = h * 257 ^ arr[i];
			}
		}
		hash = h;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (o instanceof ByteArrayKey)
		{
			var that = (ByteArrayKey) o;
			return org.bouncycastle.util.Arrays.areEqual(bytes, 0, length, that.bytes, 0, that.length);
		}
		else return false;
	}

	@Override
	public final int hashCode()
	{
		return hash;
	}

	public final int hash;
}// class ByteArrayKey
