package unnamed;

import java.math.BigInteger;

public final class TokenEntry
{
	public final long id;
	public final String name;
	public final int type;
	public BigInteger balance;
	public int status;
	/** The endpoint, for an entry that lists an RPC server rather than a token. */
	public String url;
	
	public TokenEntry(int type, String name, long id) {
		// Balance starts at zero, never null; status starts at 0.
		balance = BigInteger.ZERO;
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public TokenEntry(String url) {
		this(0, url, 0L);
		this.url = url;
	}
}
