// Stand-in for Minecraft's Component: chat and GUI text, built from literals and translatable keys.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /**
     * There are no language files here, so the text is always the fallback (the key when the
     * fallback is null), with %s and %n$s filled from the args (a Component by its getString) and
     * %% read as %. A fallback that does not format (an unknown conversion, too few args) is shown
     * as written.
     */
    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        String template = fallback != null ? fallback : key;
        Object[] copied = args != null ? args.clone() : new Object[0];
        return new MutableComponent(() -> MutableComponent.fill(template, copied));
    }

    Style getStyle();

    MutableComponent copy();
}
