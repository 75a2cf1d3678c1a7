package unnamed;

/**
 * A Number declared only as Number, kept as its text until a particular type is asked for.
 */
public final class NumberTypeAdapter extends NumberAdapter {
}
