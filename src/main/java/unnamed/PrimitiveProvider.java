/*
 * Builds a BaseFeature from an EventFilterBuilder, possibly throwing GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveProvider {
	BaseFeature getPrimitive(EventFilterBuilder keysetHandle)
			throws GeneralSecurityException;
}
