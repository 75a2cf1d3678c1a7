/*
 * Holds one cached token entry with its name, balance, timestamps, decimals and version. Every
 * field is final and is set once in the constructor.
 */
package unnamed;

public final class TokenCacheEntry {
  public final String name;
  public final long balance;
  public final long updatedAt;
  public final int decimals;
  public final long expiresAt;
  public final int version;

  public TokenCacheEntry(String name, long balance, long updatedAt, int decimals, long expiresAt, int version) {
    // A null name is stored as an empty string, so readers never see a null name.
    this.name = name != null ? name : "";
    this.balance = balance;
    this.updatedAt = updatedAt;
    this.decimals = decimals;
    this.expiresAt = expiresAt;
    this.version = version;
  }
}
