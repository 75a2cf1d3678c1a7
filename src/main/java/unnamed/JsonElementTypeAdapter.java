package unnamed;

/**
 * A JSON tree value; see JsonValueAdapter.
 */
public final class JsonElementTypeAdapter extends JsonValueAdapter {
}
