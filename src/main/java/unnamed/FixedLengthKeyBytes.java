/*
 * Stores a copy of key bytes after checking that their length equals offsetBase of the given
 * parameters, and throws IllegalArgumentException otherwise.
 */
package unnamed;

public final class FixedLengthKeyBytes extends AbstractKey
{
  public final byte[] bytes;

  public FixedLengthKeyBytes(HaetaeParams p, byte[] byteArray)
  {
    super(p, false);
    int off = p.offsetBase;
    if (byteArray.length != off)
    {
      throw new IllegalArgumentException("'p' has invalid length");
    }
    this.bytes = org.bouncycastle.util.Arrays.clone(byteArray);
  }
}
