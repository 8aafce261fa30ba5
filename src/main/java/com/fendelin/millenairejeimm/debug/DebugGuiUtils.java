/*
 * Debug helpers for client GUIs that draw a small "Raw" button, detect clicks on it, and open a
 * JsonDumpScreen showing a target object as pretty-printed JSON next to a list of inspector lines.
 * A click handler passes the target to openJsonDumpScreen, whose shorter overloads supply an empty
 * custom line list and the current screen as the screen to return to. Serialization runs on the
 * calling thread through one shared Gson instance, while the screen switch is queued onto the
 * Minecraft client thread. When no custom lines are given, inspector lines are built by reflection
 * over record components or declared instance fields.
 */
package com.fendelin.millenairejeimm.debug;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializer;
import com.fendelin.millenairejeim.util.MMLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.RecordComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class DebugGuiUtils {

    /**
     * Drawing and hit-testing both use these sizes, so the clickable area always matches the drawn
     * button.
     */
    public static final int BUTTON_WIDTH = 22;
    public static final int BUTTON_HEIGHT = 9;

    /**
     * Pretty-printed, with no HTML escaping and with nulls written; the Optional adapter
     * serializes a present value through the context and an empty Optional as JSON null.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .serializeNulls()
            .registerTypeAdapter(Optional.class, (JsonSerializer<Optional<?>>) (src, typeOfSrc, context) ->
                    src.isPresent() ? context.serialize(src.get()) : JsonNull.INSTANCE
            )
            .create();

    /**
     * All four bounds are inclusive, so with x = 10 and width 22 any mouseX from 10 to 32 counts,
     * a region one pixel wider and taller than the filled rectangle.
     */
    public static boolean isMouseOver(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    public static void drawDetailsButton(GuiGraphics guiGraphics, Font font, int x, int y, double mouseX, double mouseY) {
        boolean hovered = isMouseOver(mouseX, mouseY, x, y, BUTTON_WIDTH, BUTTON_HEIGHT);
        int bgColor = hovered ? 0xFF4A68B0 : 0xFF333333;
        int textColor = hovered ? 0xFFFFFF00 : 0xFFE0E0E0;

        guiGraphics.fill(x, y, x + BUTTON_WIDTH, y + BUTTON_HEIGHT, bgColor);
        // These two fills run after the background fill and paint over it, giving a one-pixel edge
        // along the top and the left side.
        guiGraphics.fill(x, y, x + BUTTON_WIDTH, y + 1, 0xFF666666);
        guiGraphics.fill(x, y, x + 1, y + BUTTON_HEIGHT, 0xFF666666);
        // The label is drawn one pixel in from the top-left corner, without shadow.
        guiGraphics.drawString(font, Component.literal("Raw"), x + 1, y + 1, textColor, false);
    }

    /**
     * Returns true only when the click falls on the button and the dump screen was requested, so
     * the caller can consume the event; btnX and btnY must be the coordinates passed to
     * drawDetailsButton.
     */
    public static boolean handleDetailsButtonClick(Object target, List<Component> customInspectorLines, double mouseX, double mouseY, int btnX, int btnY) {
        if (isMouseOver(mouseX, mouseY, btnX, btnY, BUTTON_WIDTH, BUTTON_HEIGHT)) {
            openJsonDumpScreen(target, customInspectorLines);
            return true;
        }
        return false;
    }

    public static void openJsonDumpScreen(Object target) {
        openJsonDumpScreen(target, List.of());
    }

    public static void openJsonDumpScreen(Object target, List<Component> customInspectorLines) {
        // The screen shown at call time becomes the screen to return to.
        openJsonDumpScreen(target, customInspectorLines, Minecraft.getInstance().screen);
    }

    public static void openJsonDumpScreen(Object target, List<Component> customInspectorLines, Screen returnToScreen) {
        // A null target opens nothing.
        if (target == null) return;

        String jsonDump;
        // Any Throwable from Gson is logged in three languages and replaced by a one-line message,
        // so the screen still opens.
        try {
            jsonDump = GSON.toJson(target);
        } catch (Throwable t) {
            MMLog.warn(
                    "[DebugGuiUtils] JSON 序列化调试对象 {} 失败: {}",
                    "[DebugGuiUtils] Failed to serialize debug object {} to JSON: {}",
                    "[DebugGuiUtils] Échec de sérialisation JSON de {} : {}",
                    target.getClass().getSimpleName(),
                    t.getMessage()
            );
            jsonDump = "// JSON Serialization Failed: " + t.getMessage();
        }

        // A null or empty custom list falls back to the reflection-built lines.
        List<Component> inspectorLines = customInspectorLines != null && !customInspectorLines.isEmpty()
                ? customInspectorLines
                : buildDefaultInspectorLines(target);

        String className = target.getClass().getSimpleName();
        String finalJsonDump = jsonDump;
        // The screen change is queued; if returnToScreen is null, the parent is whatever screen is
        // current when the task runs.
        Minecraft.getInstance().execute(() -> {
            Screen parent = returnToScreen != null ? returnToScreen : Minecraft.getInstance().screen;
            Minecraft.getInstance().setScreen(new JsonDumpScreen(
                    Component.literal("Diag - " + className),
                    finalJsonDump,
                    inspectorLines,
                    parent
            ));
        });
    }

    /**
     * Each value is rendered with String.valueOf, so nulls show as "null". A failed read adds a
     * placeholder line and a warning, and a failure while listing keeps the lines gathered so far.
     * Only fields declared on the runtime class itself are read, not inherited ones.
     */
    public static List<Component> buildDefaultInspectorLines(Object target) {
        if (target == null) {
            return List.of(Component.literal("§c[Null Object]"));
        }

        List<Component> lines = new ArrayList<>();
        Class<?> clazz = target.getClass();

        if (clazz.isRecord()) {
            try {
                RecordComponent[] components = clazz.getRecordComponents();
                for (RecordComponent rc : components) {
                    try {
                        Object value = rc.getAccessor().invoke(target);
                        lines.add(Component.literal("§b" + rc.getName() + "§7: §f" + String.valueOf(value)));
                    } catch (Throwable t) {
                        MMLog.warn(
                                "[DebugGuiUtils] 反射读取调试字段 ({}): {}",
                                "[DebugGuiUtils] Failed reflective debug field read ({}): {}",
                                "[DebugGuiUtils] Échec de lecture réflexive ({}) : {}",
                                clazz.getSimpleName(),
                                t.getMessage()
                        );
                        lines.add(Component.literal("§b" + rc.getName() + "§7: §c<Failed to read>"));
                    }
                }
            } catch (Throwable t) {
                MMLog.warn(
                        "[DebugGuiUtils] 获取 {} Record 组件列表失败: {}",
                        "[DebugGuiUtils] Failed listing record components for {}: {}",
                        "[DebugGuiUtils] Échec du listage des composants de {} : {}",
                        clazz.getSimpleName(),
                        t.getMessage()
                );
            }
        } else {
            try {
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    // Static fields are skipped, so only per-instance state is listed.
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    try {
                        // Reading fails per field (for example when access cannot be granted) and
                        // is caught below without stopping the loop.
                        field.setAccessible(true);
                        Object value = field.get(target);
                        lines.add(Component.literal("§b" + field.getName() + "§7: §f" + String.valueOf(value)));
                    } catch (Throwable t) {
                        MMLog.warn(
                                "[DebugGuiUtils] 反射读取调试字段 ({}): {}",
                                "[DebugGuiUtils] Failed reflective debug field read ({}): {}",
                                "[DebugGuiUtils] Échec de lecture réflexive ({}) : {}",
                                clazz.getSimpleName(),
                                t.getMessage()
                        );
                        lines.add(Component.literal("§b" + field.getName() + "§7: §c<Failed to read>"));
                    }
                }
            } catch (Throwable t) {
                MMLog.warn(
                        "[DebugGuiUtils] 获取 {} 字段列表失败: {}",
                        "[DebugGuiUtils] Failed listing fields for {}: {}",
                        "[DebugGuiUtils] Échec du listage des champs de {} : {}",
                        clazz.getSimpleName(),
                        t.getMessage()
                );
            }
        }

        return lines;
    }
}
