package unnamed;

/**
 * Maps functions to their JVM signatures, name and descriptor, the form in which Kotlin metadata
 * and reflection name a method.
 */
public final class SignatureMapper {
    private SignatureMapper() {
    }

    public static Signature mapSignature(FunctionDecl function) {
        return new Signature(function.getName().asString(), function.getJvmDescriptor());
    }

    /** A method's name and descriptor, written together as in "toString()Ljava/lang/String;". */
    public static final class Signature {
        public final String name;
        public final String descriptor;

        public Signature(String name, String descriptor) {
            this.name = name;
            this.descriptor = descriptor;
        }

        public String asString() {
            return this.name + this.descriptor;
        }

        @Override
        public String toString() {
            return asString();
        }
    }
}
