package unnamed;

/**
 * A plain function (not a constructor or property accessor) of a class or package.
 */
public interface wa5 extends CallableMemberDescriptor {
}
