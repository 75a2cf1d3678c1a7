/*
 * Immutable value for the connecting phase that pairs a session with the number of retries so far,
 * with value-based equality and a readable form.
 */
package unnamed;

import com.tinder.scarlet.Session;

public final class ConnectingState extends ConnectionState {

  public final Session session;
  public final int retryCount;

  public ConnectingState(Session session, int retryCount) {
    this.session = session;
    this.retryCount = retryCount;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ConnectingState)) {
      return false;
    }

    ConnectingState other = (ConnectingState) o;
    if (!Checks.areEqual(session, other.session)) {
      return false;
    }
    return retryCount == other.retryCount;
  }

  @Override
  public final int hashCode() {
    // Combines the session hash and retryCount with the usual 31 multiplier, covering the same two
    // fields that equals compares.
    int result = session.hashCode();
    result = 31 * result + Integer.hashCode(retryCount);
    return result;
  }

  @Override
  public final String toString() {
    return "Connecting(session=" + session + ", retryCount=" + retryCount + ')';
  }
}
