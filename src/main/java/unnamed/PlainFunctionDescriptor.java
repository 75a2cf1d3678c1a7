package unnamed;

/**
 * A plain function (not a constructor or property accessor) of a class or package.
 */
public interface PlainFunctionDescriptor extends CallableMemberDescriptor {
}
