package unnamed;

/**
 * Receives what a running prompt reports: its start, its end, and any message with its code.
 * This is the callback a poll target makes for itself when its client gave none, so the prompt's
 * runnables always have somewhere to report; it keeps the last state for the host to read.
 */
public class MessageCallback {
    /** True between onStart and the next onStop or message. */
    public boolean running;
    /** The code and text of the last message; 0 and null before the first. */
    public int lastCode;
    public CharSequence lastMessage;

    public void onStart() {
        running = true;
    }

    public void onStop() {
        running = false;
    }

    /** A message ends the prompt, so the callback no longer counts it as running. */
    public void onMessage(int code, CharSequence message) {
        lastCode = code;
        lastMessage = message;
        running = false;
    }
}
