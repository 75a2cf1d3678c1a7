package unnamed;

import java.math.BigInteger;

public final class TokenEntry
{
	public final long id;
	public final String name;
	public final int type;
	public BigInteger balance;
	public int status;
	
	public TokenEntry(int type, String name, long id) {
		// Balance starts at zero, never null; status starts at 0.
		balance = BigInteger.ZERO;
		this.id = id;
		this.name = name;
		this.type = type;
	}
}
