/*
 * Approval error for unapproved required namespaces, with one shared instance holding the fixed
 * message for reuse.
 */
package unnamed;

/**
 * Thrown when required namespaces are not approved.
 */
public final class NamespaceApprovalException extends BaseApprovalException {

    public static final NamespaceApprovalException NOT_APPROVED =
            new NamespaceApprovalException("All required namespaces must be approved");

    public NamespaceApprovalException(String message) {
        super(message);
    }
}
