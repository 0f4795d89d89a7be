/** Stand-in for Brigadier's CommandSyntaxException: a small working replacement written from the project's calls. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /** With an input, getMessage() appends " at position N: <input up to N><--[HERE]". */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return rawMessage;
        }
        return rawMessage + " at position " + cursor + ": "
                + input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]";
    }

    public String getRawMessage() {
        return rawMessage;
    }

    /** Null when the exception was made without an input. */
    public String getInput() {
        return input;
    }

    /** -1 when the exception was made without an input. */
    public int getCursor() {
        return cursor;
    }
}
