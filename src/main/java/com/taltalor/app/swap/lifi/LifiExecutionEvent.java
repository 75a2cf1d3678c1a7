package com.taltalor.app.swap.lifi;

/**
 * Immutable outcome of sending a LI.FI swap, created only through the factories below.
 */
public final class LifiExecutionEvent
{
    public enum Type
    {
        SUBMITTED,
        ERROR
    }

    public final Type type;
    public final String txHash;
    public final String message;
    public final Throwable error;

    /**
     * SUBMITTED events carry the transaction hash and ERROR events the message (and the cause
     * when there is one), so consumers check type before reading either.
     */
    private LifiExecutionEvent(Type type, String txHash, String message, Throwable error)
    {
        this.type = type;
        this.txHash = txHash;
        this.message = message;
        this.error = error;
    }

    public static LifiExecutionEvent submitted(String txHash)
    {
        return new LifiExecutionEvent(Type.SUBMITTED, txHash, null, null);
    }

    public static LifiExecutionEvent error(String message)
    {
        return new LifiExecutionEvent(Type.ERROR, null, message, null);
    }

    public static LifiExecutionEvent error(String message, Throwable error)
    {
        return new LifiExecutionEvent(Type.ERROR, null, message, error);
    }
}
