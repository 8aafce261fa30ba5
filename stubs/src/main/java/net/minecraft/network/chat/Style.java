// Stand-in for Minecraft's Style: how a component is drawn. Only the colour is kept, as text is recorded, not rendered.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null);

    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    /** Null when no colour was set. */
    public TextColor getColor() {
        return color;
    }

    /** A colour sets the colour, RESET clears it, other formats leave it. */
    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) {
            return EMPTY;
        }
        return format.isColor() ? new Style(TextColor.fromLegacyFormat(format)) : this;
    }
}
