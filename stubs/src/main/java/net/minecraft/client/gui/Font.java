// Stand-in for Minecraft's Font: measures text, 6 pixels a character; a '§' code takes no width.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    private static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i = next(text, i)) {
            if (text.charAt(i) != '\u00a7') {
                width += CHAR_WIDTH;
            }
        }
        return width;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    /** The longest start of the text no wider than maxWidth; '§' codes on the way are kept. */
    public FormattedText substrByWidth(FormattedText text, int maxWidth) {
        String string = text.getString();
        int width = 0;
        int end = 0;
        while (end < string.length()) {
            int after = next(string, end);
            if (string.charAt(end) != '\u00a7') {
                if (width + CHAR_WIDTH > maxWidth) {
                    break;
                }
                width += CHAR_WIDTH;
            }
            end = after;
        }
        return FormattedText.of(string.substring(0, end));
    }

    /** Index after the character at i; a '§' code spans itself and the character after it. */
    private static int next(String text, int i) {
        if (text.charAt(i) == '\u00a7') {
            return i + 1 < text.length() ? text.offsetByCodePoints(i + 1, 1) : i + 1;
        }
        return text.offsetByCodePoints(i, 1);
    }
}
