package unnamed;

/**
 * One row of a linear system: a variable defined as a sum of other variables times their
 * coefficients, plus a constant.
 */
public interface EquationRow {
    /**
     * Replaces variable, whose value is now fixed, by that value in this row. With
     * removeFromDefinition the row also drops itself from the variable's row list.
     */
    void updateFromVariable(EquationSystem system, SolverVariable variable, boolean removeFromDefinition);

    /** Replaces the variable that definition defines by definition's terms in this row. */
    void updateFromRow(EquationSystem system, EquationRow definition, boolean removeFromDefinition);
}
