// Replacement for the base integration mod's MMLog, written from its callers: a three-language
// logger (Chinese, English, French) that prints the English message with its {} placeholders
// filled in order. Both levels go to standard error so the host's own output stays clean.
package com.fendelin.millenairejeim.util;

public final class MMLog {

    private MMLog() {
    }

    public static void info(String zh, String en, String fr, Object... args) {
        log("INFO", en, args);
    }

    public static void warn(String zh, String en, String fr, Object... args) {
        log("WARN", en, args);
    }

    private static void log(String level, String message, Object[] args) {
        System.err.println("[" + level + "] [millenairejeim] " + format(message, args));
    }

    static String format(String message, Object[] args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        StringBuilder out = new StringBuilder();
        int argIndex = 0;
        int from = 0;
        int at;
        while ((at = message.indexOf("{}", from)) >= 0 && argIndex < args.length) {
            out.append(message, from, at).append(args[argIndex++]);
            from = at + 2;
        }
        out.append(message.substring(from));
        return out.toString();
    }
}
