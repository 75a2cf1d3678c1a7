package unnamed;

/**
 * Content offered to a view (pasted, dropped or from a keyboard), as passed between receive
 * listeners; the wrapper holds the platform object it came from.
 */
public final class ContentPayload {
    public final ContentInfoWrapper wrapper;

    public ContentPayload(ContentInfoWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
