package unnamed;

/**
 * Something that can hand out its values as a reactive stream, so a mapping step can flatten it.
 */
public interface FlowableSource {
    Object flowable();
}
