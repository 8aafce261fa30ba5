// Stand-in for Mojang brigadier's CommandSyntaxException: input the dispatcher cannot run, with where it went wrong.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    /** e.g. "Unknown command at position 10: milljeimm <--[HERE]". */
    @Override
    public String getMessage() {
        return super.getMessage() + " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]";
    }
}
