/*
 * Immutable message reporting one step of a Rango swap execution: the three progress factories
 * carry the prepared swap with a null error, and the error factory carries only the throwable,
 * with prepared null.
 */
package com.taltalor.app.swap.rango;

public final class RangoExecutionEvent
{
    public enum Type
    {
        PREPARED,
        APPROVAL_SUBMITTED,
        MAIN_SUBMITTED,
        ERROR
    }

    public final Type type;
    public final RangoPreparedSwap prepared;
    public final Throwable error;

    /**
     * Private, so events come only from the four factories, which fix how each type pairs with its
     * payload.
     */
    private RangoExecutionEvent(Type type, RangoPreparedSwap prepared, Throwable error)
    {
        this.type = type;
        this.prepared = prepared;
        this.error = error;
    }

    public static RangoExecutionEvent prepared(RangoPreparedSwap prepared)
    {
        return new RangoExecutionEvent(Type.PREPARED, prepared, null);
    }

    public static RangoExecutionEvent approvalSubmitted(RangoPreparedSwap prepared)
    {
        return new RangoExecutionEvent(Type.APPROVAL_SUBMITTED, prepared, null);
    }

    public static RangoExecutionEvent mainSubmitted(RangoPreparedSwap prepared)
    {
        return new RangoExecutionEvent(Type.MAIN_SUBMITTED, prepared, null);
    }

    public static RangoExecutionEvent error(Throwable error)
    {
        return new RangoExecutionEvent(Type.ERROR, null, error);
    }
}
