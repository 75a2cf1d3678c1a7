package unnamed;

/**
 * A function or constructor as reflection matches it against the JVM: by name and by the JVM
 * descriptor of its parameter and return types.
 */
public interface FunctionDecl {
    /** The function's name; constructors are named "<init>". */
    UnderlyingName getName();

    /** The JVM method descriptor, such as "(Ljava/lang/String;I)V". */
    String getJvmDescriptor();
}
