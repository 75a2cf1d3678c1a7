/*
 * Abstract AccountKeyLookup subclass that only forwards its int constructor argument upward.
 */
package unnamed;

public abstract class AccountKeyLookupBase extends AccountKeyLookup
{
	public AccountKeyLookupBase(int value) {
		super(value);
	}
}
