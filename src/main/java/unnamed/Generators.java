/*
 * Shared BigIntElement constants for 2 and 3, built once at class load.
 */
package unnamed;

import java.math.BigInteger;

public abstract class Generators
{
   public static final BigIntElement TWO = new BigIntElement(BigInteger.valueOf(2));
   public static final BigIntElement THREE = new BigIntElement(BigInteger.valueOf(3));
}
