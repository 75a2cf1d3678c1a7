/*
 * Enumerates five constants: MISSING, ERROR, BUFFER, DROP and LATEST.
 */
package unnamed;

public enum OverflowStrategy {
  MISSING,
  ERROR,
  BUFFER,
  DROP,
  LATEST;
}
