/*
 * Immutable outcome of one backup export or import, created only through the success and failure
 * factories.
 */
package com.taltalor.app.swap;

public final class SwapOrderBackupResult
{
    public enum Operation
    {
        EXPORT,
        IMPORT
    }

    public final Operation operation;
    public final boolean success;
    public final int count;
    public final String error;

    private SwapOrderBackupResult(Operation operation, boolean success, int count, String error)
    {
        this.operation = operation;
        this.success = success;
        this.count = count;
        this.error = error;
    }

    public static SwapOrderBackupResult success(Operation operation, int count)
    {
        // A success carries an empty error string rather than null.
        return new SwapOrderBackupResult(operation, true, count, "");
    }

    public static SwapOrderBackupResult failure(Operation operation, String error)
    {
        // A failure always has count 0, and a null message is replaced by a default, so error is
        // never null in any instance.
        return new SwapOrderBackupResult(operation, false, 0,
                error == null ? "Order backup failed" : error);
    }
}
