/*
 * An abstract base that declares nothing of its own; subclasses get Encoder's members unchanged.
 */
package unnamed;

public abstract class ManagedObjectBase extends Encoder {}
