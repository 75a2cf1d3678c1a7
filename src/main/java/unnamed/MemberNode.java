package unnamed;

/**
 * A declaration that is a member of a class or package and carries a modality.
 */
public interface MemberNode {
    int getModality();
}
