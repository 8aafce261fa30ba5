/*
 * Shows a scrollable, line-numbered text viewer in a centred modal with two tabs: the raw JSON
 * text and a list of inspector lines. The convenience constructors turn an object into JSON and
 * inspector lines, then pass them to the four-argument constructor; init splits that text into
 * lines and builds the buttons. The modal geometry is not stored but recomputed from the screen
 * size in render and in each mouse handler, so those formulas must stay in step. Scrolling is a
 * line offset shared by the wheel, the scrollbar drag and the tab buttons.
 */
package com.fendelin.millenairejeimm.debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.millenaire.culture.JsonLoaderUtils;

/**
 * Formatted JSON viewer screen with line numbers and a two-tab layout.
 */
public class JsonDumpScreen extends Screen {
    private final String rawJson;
    private final List<Component> debugLines;

    /**
     * Rebuilt from rawJson and debugLines on every init, so both lists describe the same data
     * after a resize.
     */
    private List<String> jsonLines = new ArrayList<>();
    private List<String> inspectorLines = new ArrayList<>();
    
    private int activeTab = 0; // 0 = JSON, 1 = Inspector Fields
    /**
     * Index of the first shown line in the active tab; a scrollbar drag can leave a fraction,
     * which render floors.
     */
    private double scrollAmount = 0;
    /**
     * The copy notice stays visible for 2000 ms after noticeTimestamp, and render clears this flag
     * once that time has passed.
     */
    private boolean copySuccessNotice = false;
    private long noticeTimestamp = 0;

    private Button copyButton;
    private Button closeButton;
    private Button tabJsonButton;
    private Button tabInspectorButton;
    
    private final Screen parentScreen;

    /**
     * Set by a left click on the scrollbar strip and cleared on left release; while it is set,
     * drags move the scroll and the thumb stays highlighted.
     */
    private boolean isDraggingScrollbar = false;

    public JsonDumpScreen(Object targetObject) {
        this(targetObject, null);
    }

    /**
     * A null target gives the title "Debug - Null" and the JSON text "{}"; otherwise the object is
     * serialised with JsonLoaderUtils.GSON.
     */
    public JsonDumpScreen(Object targetObject, Screen parentScreen) {
        this(
            Component.literal("Debug - " + (targetObject != null ? targetObject.getClass().getSimpleName() : "Null")),
            targetObject != null ? JsonLoaderUtils.GSON.toJson(targetObject) : "{}",
            DebugGuiUtils.buildDefaultInspectorLines(targetObject),
            parentScreen
        );
    }

    public JsonDumpScreen(Component title, String rawJson) {
        this(title, rawJson, List.of(), null);
    }

    public JsonDumpScreen(Component title, String rawJson, List<Component> debugLines) {
        this(title, rawJson, debugLines, null);
    }

    /**
     * A null debugLines becomes an empty list, so init can loop over it without a check.
     */
    public JsonDumpScreen(Component title, String rawJson, List<Component> debugLines, Screen parentScreen) {
        super(title);
        this.rawJson = rawJson;
        this.debugLines = debugLines != null ? debugLines : List.of();
        this.parentScreen = parentScreen;
    }

    @Override
    protected void init() {
        super.init();
        // Splits on "\n" only; the resulting fixed-size list is only read afterwards.
        jsonLines = Arrays.asList(rawJson.split("\n"));
        inspectorLines = new ArrayList<>();
        for (Component line : debugLines) {
            inspectorLines.add(line.getString());
        }

        // The modal takes 88% of each screen dimension, with a minimum of 280 by 180, and is
        // centred; a 320-wide screen gives a width of 281 at x 19.
        int modalWidth = Math.max(280, (int) (this.width * 0.88));
        int modalHeight = Math.max(180, (int) (this.height * 0.88));
        int modalX = (this.width - modalWidth) / 2;
        int modalY = (this.height - modalHeight) / 2;
        // A resize changes how many lines fit, so the scroll is kept within the new limit.
        scrollAmount = Math.min(scrollAmount, Math.max(0, getCurrentLines().size() - (modalHeight - 64) / 12));

        int tabY = modalY + 3;

        // Each tab button switches the list in view and resets the scroll to the top, since the
        // old offset was measured against the other list.
        tabJsonButton = Button.builder(Component.literal("JSON Structure"), (btn) -> {
            activeTab = 0;
            scrollAmount = 0;
        }).bounds(modalX + modalWidth - 195, tabY, 75, 16).build();

        tabInspectorButton = Button.builder(Component.literal("Inspector Props"), (btn) -> {
            activeTab = 1;
            scrollAmount = 0;
        }).bounds(modalX + modalWidth - 115, tabY, 85, 16).build();

        int btnWidth = 150;
        int btnHeight = 20;
        int btnY = modalY + modalHeight - 28;

        copyButton = Button.builder(Component.literal("📋 Copy View to Clipboard"), (btn) -> {
            // Copies the unnumbered source text, either the raw JSON or the inspector lines joined
            // by newlines, rather than the formatted display.
            String copyText = (activeTab == 0) ? rawJson : String.join("\n", inspectorLines);
            Minecraft.getInstance().keyboardHandler.setClipboard(copyText);
            copySuccessNotice = true;
            noticeTimestamp = System.currentTimeMillis();
        }).bounds(modalX + (modalWidth / 2) - btnWidth - 10, btnY, btnWidth, btnHeight).build();

        closeButton = Button.builder(Component.literal("Close (ESC)"), (btn) -> {
            this.onClose();
        }).bounds(modalX + (modalWidth / 2) + 10, btnY, 110, btnHeight).build();

        this.addRenderableWidget(tabJsonButton);
        this.addRenderableWidget(tabInspectorButton);
        this.addRenderableWidget(copyButton);
        this.addRenderableWidget(closeButton);
    }

    private List<String> getCurrentLines() {
        return activeTab == 0 ? jsonLines : inspectorLines;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The button of the tab in view is disabled, which marks it as the selected tab.
        if (tabJsonButton != null) tabJsonButton.active = (activeTab != 0);
        if (tabInspectorButton != null) tabInspectorButton.active = (activeTab != 1);

        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        // Flushes the batched background draws before the modal is filled over them.
        guiGraphics.flush();

        int modalWidth = Math.max(280, (int) (this.width * 0.88));
        int modalHeight = Math.max(180, (int) (this.height * 0.88));
        int modalX = (this.width - modalWidth) / 2;
        int modalY = (this.height - modalHeight) / 2;

        guiGraphics.fill(modalX, modalY, modalX + modalWidth, modalY + modalHeight, 0xFA141414);
        guiGraphics.fill(modalX, modalY, modalX + modalWidth, modalY + 1, 0xFF444444);
        guiGraphics.fill(modalX, modalY, modalX + 1, modalY + modalHeight, 0xFF444444);
        guiGraphics.fill(modalX + modalWidth - 1, modalY, modalX + modalWidth, modalY + modalHeight, 0xFF444444);
        guiGraphics.fill(modalX, modalY + modalHeight - 1, modalX + modalWidth, modalY + modalHeight, 0xFF444444);

        guiGraphics.fill(modalX + 1, modalY + 1, modalX + modalWidth - 1, modalY + 22, 0xFF222222);
        guiGraphics.drawString(font, this.title, modalX + 10, modalY + 7, 0x00FF00, true);

        List<String> currentLines = getCurrentLines();
        int textTop = modalY + 28;
        int textBottom = modalY + modalHeight - 36;
        int lineHeight = 12;
        // textBottom - textTop equals modalHeight - 64, the same height init and mouseScrolled
        // use; a modalHeight of 211 gives 147 / 12 = 12 lines.
        int visibleLines = (textBottom - textTop) / lineHeight;

        int maxScroll = Math.max(0, currentLines.size() - visibleLines);
        // Clips the text to the content area, so the extra partly shown line and over-long lines
        // do not spill onto the frame or the scrollbar.
        guiGraphics.enableScissor(modalX + 5, textTop, modalX + modalWidth - 16, textBottom);

        int startLine = (int) Math.floor(Math.max(0, scrollAmount));
        // One more line than fits is drawn so the area stays filled while scrolling, and the
        // scissor cuts it off at textBottom.
        for (int i = 0; i < visibleLines + 1; i++) {
            if (startLine + i >= currentLines.size()) {
                break;
            }

            String line = currentLines.get(startLine + i);
            int lineY = textTop + (i * lineHeight);

            // Line numbers are 1-based and padded to three characters; the § codes colour the
            // number gold and the text white.
            String lineNum = String.format("%3d | ", (startLine + i + 1));
            guiGraphics.drawString(font, Component.literal("§6" + lineNum + "§f" + line), modalX + 10, lineY, 0xFFFFFF, true);
        }

        guiGraphics.disableScissor();

        if (maxScroll > 0) {
            int trackX = modalX + modalWidth - 10;
            int trackY = textTop;
            int trackWidth = 4;
            int trackHeight = textBottom - textTop;

            guiGraphics.fill(trackX, trackY, trackX + trackWidth, trackY + trackHeight, 0xFF222222);

            // The thumb is sized by the share of lines in view, with a minimum of 16 pixels; 12 of
            // 50 lines on a 147-pixel track gives 35, leaving 112 to travel, so at scrollAmount 19
            // of maxScroll 38 the thumb sits 56 pixels down.
            int thumbHeight = Math.max(16, (int) ((double) visibleLines / currentLines.size() * trackHeight));
            int thumbY = trackY + (int) ((scrollAmount / maxScroll) * (trackHeight - thumbHeight));

            boolean hovered = mouseX >= trackX - 2 && mouseX <= trackX + trackWidth + 2 &&
                    mouseY >= trackY && mouseY <= trackY + trackHeight;
            int thumbColor = (hovered || isDraggingScrollbar) ? 0xFFAAAAAA : 0xFF666666;

            guiGraphics.fill(trackX, thumbY, trackX + trackWidth, thumbY + thumbHeight, thumbColor);
        }

        if (copySuccessNotice) {
            if (System.currentTimeMillis() - noticeTimestamp < 2000) {
                Component noticeComponent = Component.literal("§a✔ Copied view to clipboard!");
                int textWidth = font.width(noticeComponent);
                int noticeX = modalX + modalWidth - textWidth - 15;
                int noticeY = modalY + modalHeight - 22;
                guiGraphics.drawString(font, noticeComponent, noticeX, noticeY, 0x00FF00, true);
            } else {
                copySuccessNotice = false;
            }
        }

        // Widgets are drawn last so they appear above the modal fill.
        for (GuiEventListener child : this.children()) {
            if (child instanceof Renderable renderable) {
                renderable.render(guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int modalWidth = Math.max(280, (int) (this.width * 0.88));
        int modalHeight = Math.max(180, (int) (this.height * 0.88));
        int modalX = (this.width - modalWidth) / 2;
        int modalY = (this.height - modalHeight) / 2;

        int textTop = modalY + 28;
        int textBottom = modalY + modalHeight - 36;
        int trackX = modalX + modalWidth - 10;

        // A left click anywhere from 4 pixels left of the track to 4 pixels past its right edge
        // starts a drag and jumps the thumb to the cursor.
        if (button == 0 && mouseX >= trackX - 4 && mouseX <= trackX + 8 &&
                mouseY >= textTop && mouseY <= textBottom) {
            isDraggingScrollbar = true;
            updateScrollFromMouseY(mouseY, modalY, modalHeight);
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isDraggingScrollbar) {
            // Only the vertical geometry matters while dragging, so the horizontal layout is not
            // recomputed here.
            int modalHeight = Math.max(180, (int) (this.height * 0.88));
            int modalY = (this.height - modalHeight) / 2;
            updateScrollFromMouseY(mouseY, modalY, modalHeight);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Only the left button ends a drag, which matches the left-button check that starts
            // one.
            isDraggingScrollbar = false;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Maps a cursor y to a scroll offset: it centres the thumb on the cursor, clamps the thumb to
     * the track and scales its position to the range 0 to maxScroll. With a 147 track, a 35 thumb
     * and maxScroll 38, a cursor 80 below textTop gives (80 - 17.5) / 112 * 38 ≈ 21.2, so render
     * starts at the 22nd line.
     */
    private void updateScrollFromMouseY(double mouseY, int modalY, int modalHeight) {
        List<String> currentLines = getCurrentLines();
        int textTop = modalY + 28;
        int textBottom = modalY + modalHeight - 36;
        int trackHeight = textBottom - textTop;
        int visibleLines = trackHeight / 12;

        int maxScroll = Math.max(0, currentLines.size() - visibleLines);
        // There is nothing to scroll when every line fits. Past this point there are more lines
        // than fit, so the thumb is shorter than the track and the divisor below is positive.
        if (maxScroll <= 0) return;

        int thumbHeight = Math.max(16, (int) ((double) visibleLines / currentLines.size() * trackHeight));

        double relativeY = mouseY - textTop - (thumbHeight / 2.0);
        relativeY = Math.min(Math.max(0, relativeY), trackHeight - thumbHeight);

        double scrollRatio = relativeY / (trackHeight - thumbHeight);
        this.scrollAmount = scrollRatio * maxScroll;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        List<String> currentLines = getCurrentLines();
        int modalHeight = Math.max(180, (int) (this.height * 0.88));
        // modalHeight - 64 is the content height render uses, so the wheel clamps to the same
        // maxScroll.
        int visibleLines = (modalHeight - 64) / 12;
        int maxScroll = Math.max(0, currentLines.size() - visibleLines);

        // A negative scrollY moves three lines down and a positive one moves three lines up, each
        // clamped to the range 0 to maxScroll; the event is consumed in every case.
        if (scrollY < 0) {
            scrollAmount = Math.min(maxScroll, scrollAmount + 3);
        } else if (scrollY > 0) {
            scrollAmount = Math.max(0, scrollAmount - 3);
        }
        return true;
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this one when there is one; otherwise the default
        // close applies.
        if (this.minecraft != null && parentScreen != null) {
            this.minecraft.setScreen(parentScreen);
        } else {
            super.onClose();
        }
    }

    /**
     * Keeps the game running while the viewer is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
