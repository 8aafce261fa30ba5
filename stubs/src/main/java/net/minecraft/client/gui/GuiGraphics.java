// Stand-in for Minecraft's GuiGraphics: instead of painting, it records what is drawn, where (after the pose) and in which colour.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final int ITEM_SIZE = 16;

    /**
     * One draw, at its on-screen top-left corner. kind is "text" (text = the string, '§' codes
     * kept), "fill" (text = "<width>x<height>"), "item" (text = "<count>x <item id>", colour 0)
     * or "tooltip" (text = the lines joined with " / ", at the mouse position, colour 0).
     */
    public record Drawn(String kind, int x, int y, int color, String text) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();
    private final Deque<ScreenRectangle> scissors = new ArrayDeque<>();

    /** For the host: everything drawn so far, in order. Draws wholly outside the scissor area are left out. */
    public List<Drawn> drawn() {
        return Collections.unmodifiableList(drawn);
    }

    public PoseStack pose() {
        return pose;
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    /** Returns the x where the text ends; null text draws nothing. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        int width = font.width(text);
        recordBox("text", x, y, x + width, y + font.lineHeight, color, text);
        return x + width;
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    /** A colour in the component's style replaces the given RGB (the given alpha is kept). */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        TextColor styleColor = text.getStyle().getColor();
        int used = styleColor != null ? (color & 0xFF000000) | styleColor.getValue() : color;
        String string = text.getString();
        int width = font.width(string);
        recordBox("text", x, y, x + width, y + font.lineHeight, used, string);
        return x + width;
    }

    /** Fills the rectangle between the two corners (in either order); the part outside the scissor area is cut off. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        ScreenRectangle box = clipped(onScreen(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)));
        if (box.width() > 0 && box.height() > 0) {
            drawn.add(new Drawn("fill", box.left(), box.top(), color, box.width() + "x" + box.height()));
        }
    }

    /** Draws the item's icon (16x16 before the pose's scale); an empty stack draws nothing. */
    public void renderFakeItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            recordBox("item", x, y, x + ITEM_SIZE, y + ITEM_SIZE, 0, stack.toString());
        }
    }

    /** Tooltips are drawn above everything, so the scissor area does not cut them. */
    public void renderComponentTooltip(Font font, List<? extends FormattedText> lines, int mouseX, int mouseY) {
        if (lines.isEmpty()) {
            return;
        }
        PoseStack.Pose last = pose.last();
        String text = lines.stream().map(FormattedText::getString).collect(Collectors.joining(" / "));
        drawn.add(new Drawn("tooltip", Math.round(last.transformX(mouseX)), Math.round(last.transformY(mouseY)), 0, text));
    }

    /** Nothing is buffered here, so there is nothing to flush. */
    public void flush() {
    }

    /** Limits later draws to the rectangle (after the pose), within any area already set. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissors.push(clipped(onScreen(x1, y1, x2, y2)));
    }

    public void disableScissor() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }

    /** Records the draw at the box's transformed top-left, unless the box lies wholly outside the scissor area. */
    private void recordBox(String kind, int x1, int y1, int x2, int y2, int color, String text) {
        ScreenRectangle box = onScreen(x1, y1, x2, y2);
        ScreenRectangle clip = scissors.peek();
        if (clip != null && (box.right() <= clip.left() || box.left() >= clip.right()
                || box.bottom() <= clip.top() || box.top() >= clip.bottom())) {
            return;
        }
        drawn.add(new Drawn(kind, box.left(), box.top(), color, text));
    }

    /** The box from (x1, y1) to (x2, y2) after the pose (an empty box when it turns inside out). */
    private ScreenRectangle onScreen(int x1, int y1, int x2, int y2) {
        PoseStack.Pose last = pose.last();
        int left = Math.round(last.transformX(x1));
        int top = Math.round(last.transformY(y1));
        return new ScreenRectangle(left, top, Math.max(0, Math.round(last.transformX(x2)) - left),
                Math.max(0, Math.round(last.transformY(y2)) - top));
    }

    /** The part of the box inside the scissor area, if one is set. */
    private ScreenRectangle clipped(ScreenRectangle box) {
        ScreenRectangle clip = scissors.peek();
        if (clip == null) {
            return box;
        }
        int left = Math.max(box.left(), clip.left());
        int top = Math.max(box.top(), clip.top());
        return new ScreenRectangle(left, top, Math.max(0, Math.min(box.right(), clip.right()) - left),
                Math.max(0, Math.min(box.bottom(), clip.bottom()) - top));
    }
}
