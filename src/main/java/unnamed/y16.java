package unnamed;

/**
 * A collected result that ScopedItemSet carries; holders are told apart by their concrete class.
 */
public interface y16 {
}
