package unnamed;

/** The three ML-KEM parameter sets of FIPS 203, by their module rank k. */
public enum MlKemParameterSpec {
    ML_KEM_512(2),
    ML_KEM_768(3),
    ML_KEM_1024(4);

    /** Number of polynomials in each vector of the module lattice. */
    public final int k;

    MlKemParameterSpec(int k) {
        this.k = k;
    }
}
