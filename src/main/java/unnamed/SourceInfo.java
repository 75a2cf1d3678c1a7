package unnamed;

/**
 * Where a declaration comes from (a source or class file). A declaration without one reports
 * NONE.
 */
public interface SourceInfo {
    SourceInfo NONE = new SourceInfo() {
        @Override
        public String toString() {
            return "NO_SOURCE";
        }
    };
}
