/*
 * Reports whether something is valid and whether it is available.
 */
package unnamed;

public interface Availability {

    boolean isValid();
    boolean isAvailable();

}
