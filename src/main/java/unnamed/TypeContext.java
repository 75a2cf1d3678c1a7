package unnamed;

/**
 * The rules under which types are read and compared. DEFAULT compares them structurally, with no
 * module-specific refinement.
 */
public interface TypeContext {
    TypeContext DEFAULT = new TypeContext() {
        @Override
        public String toString() {
            return "DEFAULT";
        }
    };
}
