package com.valnobex.gleam.core.widgets.tooltips.exception;

/**
 * Custom {@link RuntimeException}, thrown when no tooltip title view is found.
 */
public class NoTitleViewRuntimeException extends RuntimeException
{

    /**
     * Unchecked, so callers need not declare it; the message is fixed.
     */
    public NoTitleViewRuntimeException() {
        super("No title View found. Are you sure it exists?");
    }

}
