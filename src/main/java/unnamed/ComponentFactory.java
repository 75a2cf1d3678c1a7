package unnamed;

import androidx.work.Data;

public abstract class ComponentFactory {
    /**
     * Each call returns a new SuccessResult wrapping Data.EMPTY.
     */
    public static SuccessResult create() {
        return new SuccessResult(Data.EMPTY);
    }
}
