package unnamed;

/**
 * Something that happened which the screen reacts to once, carried in an EventWrapper.
 */
public interface UiEvent {
}
