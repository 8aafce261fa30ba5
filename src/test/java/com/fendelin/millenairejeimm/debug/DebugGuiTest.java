/*
 * Checks how the debug inspector builds lines for a record, a plain object and null. Also checks
 * the JSON dump screen: custom inspector lines, clamped scrolling, copying the raw text and
 * closing back to its parent. The second test drives the screen through Minecraft's current screen
 * and reads back what it draws.
 */
package com.fendelin.millenairejeimm.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fendelin.millenairejeimm.Fixture;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class DebugGuiTest {

    /**
     * A record, whose components the inspector lists in declaration order.
     */
    record Point(String name, int x) {
    }

    static class Base {
        String inherited = "no";
    }

    /**
     * Has an inherited field and a static field; the inspector lists neither, only own.
     */
    static class Plain extends Base {
        static int count = 1;
        String own = "yes";
    }

    private static List<String> strings(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    /** The numbered lines the open screen draws, without colour codes. */
    private static List<String> shownLines() {
        GuiGraphics graphics = new GuiGraphics();
        // Rendering with the mouse at (-1,-1) keeps it off every element; only numbered text rows
        // are kept, with their § codes removed.
        Minecraft.getInstance().screen.render(graphics, -1, -1, 0);
        return graphics.drawn().stream().map(d -> d.text().replaceAll("§.", "")).filter(text -> text.matches(" *\\d+ \\| .*")).toList();
    }

    @Test
    void inspectorListsRecordComponentsOrTheClassesOwnFieldsOrANullMark() {
        assertEquals(List.of("§bname§7: §fa", "§bx§7: §f2"), strings(DebugGuiUtils.buildDefaultInspectorLines(new Point("a", 2))));
        assertEquals(List.of("§bown§7: §fyes"), strings(DebugGuiUtils.buildDefaultInspectorLines(new Plain())));
        assertEquals(List.of("§c[Null Object]"), strings(DebugGuiUtils.buildDefaultInspectorLines(null)));
    }

    @Test
    void dumpScreenShowsCustomLinesClampsScrollingCopiesRawJsonAndClosesToItsParent() {
        Fixture.host();
        Minecraft minecraft = Minecraft.getInstance();
        JsonDumpScreen parent = new JsonDumpScreen(Component.literal("parent"), "{}");
        minecraft.setScreen(parent);
        // A null object opens nothing, so the parent stays the current screen.
        DebugGuiUtils.openJsonDumpScreen(null, List.of(), parent);
        assertSame(parent, minecraft.screen);
        DebugGuiUtils.openJsonDumpScreen(new Point("a", 2), List.of(Component.literal("custom")), parent);
        // The inspector tab shows the given custom lines instead of the record's components.
        minecraft.screen.mouseClicked(300, 20, 0);
        assertEquals(List.of("  1 | custom"), shownLines());

        // Twenty lines, of which the screen shows twelve, so the first shown line can go no
        // further than 9 (20 - 12 + 1).
        String json = IntStream.rangeClosed(1, 20).mapToObj(i -> "line" + i).collect(Collectors.joining("\n"));
        minecraft.setScreen(new JsonDumpScreen(Component.literal("t"), json, List.of(), parent));
        for (int i = 0; i < 5; i++) {
            minecraft.screen.mouseScrolled(0, 0, 0, -1);
        }
        assertEquals("  9 | line9", shownLines().get(0));
        assertEquals(" 20 | line20", shownLines().get(11));
        for (int i = 0; i < 5; i++) {
            minecraft.screen.mouseScrolled(0, 0, 0, 1);
        }
        assertEquals("  1 | line1", shownLines().get(0));
        // Copy puts the raw JSON text on the clipboard unchanged, and close then brings back the
        // parent.
        minecraft.screen.mouseClicked(100, 205, 0);
        assertEquals(json, minecraft.keyboardHandler.getClipboard());
        minecraft.screen.mouseClicked(250, 205, 0);
        assertSame(parent, minecraft.screen);
        // Clears the screen so that the shared Minecraft instance has none open for later tests.
        minecraft.setScreen(null);
    }
}
