package unnamed;

public interface ItemFilter {
    boolean matches(ListItem item);
}
