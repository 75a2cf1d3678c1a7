/*
 * Variable of a linear equation solver that records which equation rows reference it, so that
 * fixing its value, or substituting a row, can be pushed into each of them. Rows are kept in a
 * growable array in which rowCount marks the used prefix. reset returns the variable to a fresh
 * state for reuse, and compareTo orders variables by priority.
 */
package unnamed;

import java.util.Arrays;

public final class SolverVariable implements Comparable {

    public float constant;
    public int index = -1;
    public int kind = 0;
	public int priority = -1;
    public final float[] rotation = new float[9];
    public final float[] scratch = new float[9];
    public EquationRow[] rows = new EquationRow[16];
    public int rowCount = 0;
    public int referenceCount = 0;
    public boolean inGoal;
    public boolean constanceSet = false;

    public int type;

    public SolverVariable(int type) {
        this.type = type;
    }

    public void reset() {
        this.type = 5;
        this.kind = 0;
        this.priority = -1;
        this.index = -1;
        this.constant = 0.0f;
        this.constanceSet = false;
        int length = this.rowCount;
        // Only the first rowCount slots are cleared so the rows can be released; the array keeps
        // its grown length.
        for (int i=0;i<length;i++) {
            this.rows[i] = null;
        }
        this.rowCount = 0;
        this.referenceCount = 0;
        this.inGoal = false;
        Arrays.fill(this.scratch, 0.0f);
    }


    @Override
    public int compareTo(Object o) {
        // The result is negative when this variable has the lower priority, for example 2 against
        // 5 gives -3.
        return this.priority - ((SolverVariable)o).priority;
    }

    // Adds the row once; the array doubles in size when full.
    public void addRow(EquationRow row) {
        boolean found = false;
        // The duplicate check compares by identity (==) across all rowCount entries, so a
        // different but equal row is still added.
        var i = 0;
        int count;
        while (true) {
            count = this.rowCount;
            if (i >= count) {
                break;
            }
            if (this.rows[i] == row) {
                found = true;
                break;
            }
            i++;
        }
        if (!found) {
            var rowsLength = this.rows.length;
            // Doubling on a full array: with 16 slots holding 16 rows, the 17th row grows the
            // array to 32.
            if (count >= rowsLength) {
                this.rows = Arrays.copyOf(this.rows, rowsLength * 2);
            }
            this.rows[this.rowCount] = row;
            this.rowCount++;
        }
    }

    public void removeRow(EquationRow row) {
        var count = this.rowCount;
        // The first identical row is removed by shifting the later entries left one place, keeping
        // their order; a row that is not present leaves the list unchanged.
        for (var i = 0; i < count; i++) {
            if (this.rows[i] == row) {
                for (var j = i; j < count - 1; j++) {
                    this.rows[j] = this.rows[j + 1];
                }
                this.rowCount--;
                return;
            }
        }
    }

    // Fixes the value and pushes it into every row that uses this variable, then forgets those rows.
    public final void updateConstant(EquationSystem system, float constant) {
        this.constant = constant;
        this.constanceSet = true;
        // The index goes back to -1, the value a new variable starts with.
        this.index = -1;
        int count = this.rowCount;
        // rowCount is read once before the loop, so the loop covers exactly the rows present on
        // entry, and the list is emptied only afterwards.
        for (int i = 0; i < count; i++) {
            this.rows[i].updateFromVariable(system, this, false);
        }
        this.rowCount = 0;
    }

    /**
     * Substitutes the given row into every row that references this variable, then empties the
     * reference list.
     */
    public final void releaseFrom(EquationSystem system, EquationRow row) {
        int count = this.rowCount;
        for (int i = 0; i < count; i++) {
            this.rows[i].updateFromRow(system, row, false);
        }
        this.rowCount = 0;
    }

    @Override
    public String toString() {
        // Prints only the priority.
        return "" + this.priority;
    }
}
