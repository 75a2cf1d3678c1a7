package unnamed;

// Marker interface with no defined members

public interface ExtensionMarker extends ExtensionBase {
}
