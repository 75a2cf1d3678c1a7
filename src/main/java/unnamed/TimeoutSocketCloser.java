/*
 * A timer task that closes its socket when it runs. It logs close failures at WARNING rather than
 * letting them escape. An AssertionError is logged only when ByteChecks.isAndroidGetsocknameError
 * matches it, and is rethrown otherwise. wrapTimeout turns any IOException into a
 * SocketTimeoutException with the message "timeout", keeping the original as its cause when one is
 * given.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TimeoutSocketCloser extends TimerTask {
	public final Socket socket;

	public TimeoutSocketCloser(Socket socket) {
		this.socket = socket;
	}

	@Override
	public final void run() {
		Socket socket = this.socket;

		try {
			socket.close();
		} catch (Exception e) {
			Logger.getLogger(TimeoutSocketCloser.class.getName()).log(Level.WARNING, "Failed to close timed out socket " + socket, e);
		} catch ( AssertionError assertionerror) {
			// Only this one kind of AssertionError is treated like an ordinary close failure; all
			// others still propagate out of run.
			if (ByteChecks.isAndroidGetsocknameError(assertionerror)) {
				Logger.getLogger(TimeoutSocketCloser.class.getName()).log(Level.WARNING, "Failed to close timed out socket " + socket, assertionerror);
			} else {
				throw assertionerror;
			}
		}
	}

	public final IOException wrapTimeout (IOException e) {
		SocketTimeoutException ste = new SocketTimeoutException("timeout");
		// A null argument gives a SocketTimeoutException with no cause.
		if (e != null) {
			ste.initCause(e);
		}
		return ste;
	}
}
