package com.taltalor.app.entity;

/**
 * An error posted from a view model to its screen: a code the screen may branch on (see the
 * callers' error codes) and the text to show.
 */
public class ErrorEnvelope
{
    /** Code of an error raised without a specific code. */
    public static final int UNKNOWN = 0;

    public final int code;
    public final String message;

    public ErrorEnvelope(String message)
    {
        this(UNKNOWN, message);
    }

    public ErrorEnvelope(int code, String message)
    {
        this.code = code;
        this.message = message;
    }
}
