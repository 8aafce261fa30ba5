// Stand-in for Minecraft's MutableComponent: a component whose siblings and style can be changed.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final Supplier<String> contents;
    private final List<Component> siblings;
    private Style style;

    MutableComponent(Supplier<String> contents) {
        this(contents, new ArrayList<>(), Style.EMPTY);
    }

    private MutableComponent(Supplier<String> contents, List<Component> siblings, Style style) {
        this.contents = contents;
        this.siblings = siblings;
        this.style = style;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    /** Its own text followed by each sibling's. */
    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(contents.get());
        for (Component sibling : siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    @Override
    public Style getStyle() {
        return style;
    }

    /** Same contents and style, and a new list holding the same siblings. */
    @Override
    public MutableComponent copy() {
        return new MutableComponent(contents, new ArrayList<>(siblings), style);
    }

    /** Fills a translation template; see Component.translatableWithFallback. */
    static String fill(String template, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        int i = 0;
        while (i < template.length()) {
            char c = template.charAt(i);
            if (c != '%') {
                out.append(c);
                i++;
                continue;
            }
            if (i + 1 < template.length() && template.charAt(i + 1) == '%') {
                out.append('%');
                i += 2;
                continue;
            }
            int j = i + 1;
            while (j < template.length() && Character.isDigit(template.charAt(j))) {
                j++;
            }
            int index;
            int end;
            if (j == i + 1 && j < template.length() && template.charAt(j) == 's') {
                index = next++;
                end = j + 1;
            } else if (j > i + 1 && j + 1 < template.length() && template.charAt(j) == '$' && template.charAt(j + 1) == 's') {
                index = j - i - 1 > 9 ? -1 : Integer.parseInt(template.substring(i + 1, j)) - 1;
                end = j + 2;
            } else {
                return template;
            }
            if (index < 0 || index >= args.length) {
                return template;
            }
            Object arg = args[index];
            out.append(arg instanceof Component component ? component.getString() : String.valueOf(arg));
            i = end;
        }
        return out.toString();
    }
}
