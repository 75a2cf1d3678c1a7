package unnamed;

/**
 * Any declaration in the descriptor tree. A copy made by substitution keeps a link to the
 * declaration it was made from.
 */
public interface DescriptorNode {
    /**
     * The declaration this one was copied from, or this one itself when it is not a copy.
     */
    DescriptorNode getOriginal();
}
