package unnamed;

/**
 * The object a listener list reports changes for; the list keeps it next to its listeners.
 */
public interface ChangeNotifier {
}
