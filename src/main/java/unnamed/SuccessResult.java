/*
 * A worker result for a successful run that carries its output Data. Equality, hashing and text
 * form all depend only on that data.
 */
package unnamed;

import androidx.work.Data;

public final class SuccessResult extends WorkerResult {

    /**
     * @param outputData the output data of the successful run
     */
    public SuccessResult(Data outputData) {
        this.mOutputData = outputData;
    }

    public final Data mOutputData;

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (null != object && SuccessResult.class == object.getClass()) {
            SuccessResult other = (SuccessResult) object;
            return mOutputData.equals(other.mOutputData);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The class-name hash times 31 plus the data hash. It depends on the same data that equals
        // compares, so equal results hash alike.
        return (SuccessResult.class.getName().hashCode() * 31) + mOutputData.hashCode();
    }

    @Override
    public final String toString() {
        return "Success {mOutputData=" + mOutputData + '}';
    }


}
