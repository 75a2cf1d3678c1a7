package com.taltalor.app.swap.lifi;

/**
 * Renders a failure of a LI.FI swap for the support text the user can copy: each cause in the
 * chain with its type, and the status and error codes LI.FI returned.
 */
public final class LifiExecutionDiagnostics
{
    private LifiExecutionDiagnostics()
    {
    }

    public static String from(Throwable error)
    {
        if (error == null) return "Error: none";
        StringBuilder builder = new StringBuilder();
        int depth = 0;
        // The depth limit stops on a cause chain that loops back on itself.
        for (Throwable cause = error; cause != null && depth < 8; cause = cause.getCause(), depth++)
        {
            builder.append(depth == 0 ? "Error: " : "\nCaused by: ")
                    .append(cause.getClass().getSimpleName());
            if (cause.getMessage() != null && !cause.getMessage().isEmpty())
            {
                builder.append(": ").append(cause.getMessage());
            }
            if (cause instanceof LifiApiException)
            {
                LifiApiException api = (LifiApiException) cause;
                builder.append(" (HTTP ").append(api.statusCode).append(", code ").append(api.code).append(')');
            }
            else if (cause instanceof LifiApiClient.LifiHttpException)
            {
                LifiApiClient.LifiHttpException http = (LifiApiClient.LifiHttpException) cause;
                builder.append(" (HTTP ").append(http.statusCode).append(", code ").append(http.code).append(')');
            }
        }
        return builder.toString();
    }
}
