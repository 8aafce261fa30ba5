/*
 * Stacks JeiLinkBox instances vertically from (startX, startY), each placed below the previous one
 * by its height plus spacing. When hideEmptyBoxes is set (the default), boxes of size 0 are
 * skipped and take no space. A box's Y therefore depends on which earlier boxes hold data.
 * setRecipeForBox, createRecipeExtras, render and getTotalHeight all use the same skip rule. Box
 * data must be in place before these calls, or slots, click areas and drawing will be out of line.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * JeiLinkLayout
 * 负责多个 JeiLinkBox 的纵向布局
 */
public class JeiLinkLayout {

    private final List<JeiLinkBox<?>> boxes;
    private final int startX;
    private final int startY;
    private final int width;
    private final int spacing;
    private boolean hideEmptyBoxes = true;

    public JeiLinkLayout(int startX, int startY, int width, int spacing) {
        this.boxes = new ArrayList<>();
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.spacing = spacing;
    }

    /**
     * Empties each box's contents; the list of boxes itself is kept.
     */
    public void Clear() {
        for (JeiLinkBox<?> box : boxes) {
            box.Clear();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void setBoxData(int boxIndex, List<T> targets) {
        // Out-of-range indexes are ignored silently. The unchecked cast relies on targets matching
        // the box's element type; nothing checks that here.
        if (boxIndex >= 0 && boxIndex < boxes.size()) {
            JeiLinkBox<T> box = (JeiLinkBox<T>) boxes.get(boxIndex);
            box.setTargets(targets);
        }
    }

    public JeiLinkLayout setHideEmptyBoxes(boolean hide) {
        this.hideEmptyBoxes = hide;
        return this;
    }

    public boolean isHideEmptyBoxes() {
        return hideEmptyBoxes;
    }

    // ============================================================
    // Box 管理
    // ============================================================
    public JeiLinkLayout addBox(JeiLinkBox<?> box) {
        boxes.add(box);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void setRecipeForBox(int boxIndex, IRecipeLayoutBuilder builder, List<T> targets) {
        if (boxIndex >= 0 && boxIndex < boxes.size()) {
            JeiLinkBox<T> box = (JeiLinkBox<T>) boxes.get(boxIndex);
            // Only earlier visible boxes count. Example: startY=40, spacing 4, box 0 empty and
            // hidden with height 20; box 1 then lands at Y=40, not 64.
            int currentY = calculateBoxY(boxIndex);
            box.setRecipe(builder, targets, startX, currentY);
        }
    }

    public void createRecipeExtras(IRecipeExtrasBuilder builder, Object recipeContext) {
        int currentY = startY;
        for (JeiLinkBox<?> box : boxes) {
            if (shouldSkipBox(box)) {
                continue;
            }
            // Click handlers are registered only for visible boxes, at the same Y that render
            // uses.
            box.registerInputHandler(builder, recipeContext, startX, currentY);
            currentY += box.getBoxHeight() + spacing;
        }
    }


    public void render(GuiGraphics guiGraphics, Font font, double mouseX, double mouseY) {
        int currentY = startY;

        for (JeiLinkBox<?> box : boxes) {
            if (shouldSkipBox(box)) {
                continue;
            }

            box.render(guiGraphics, font, startX, currentY, width, mouseX, mouseY);
            currentY += box.getBoxHeight() + spacing;
        }
    }

    public int getTotalHeight() {
        int totalHeight = 0;
        int visibleCount = 0;

        for (JeiLinkBox<?> box : boxes) {
            if (shouldSkipBox(box)) {
                continue;
            }
            totalHeight += box.getBoxHeight() + spacing;
            visibleCount++;
        }

        // The last spacing is dropped. With heights 20 and 30 and spacing 4: (24 + 34) - 4 = 54.
        // With no visible boxes the result is 0.
        return visibleCount > 0 ? totalHeight - spacing : 0;
    }

    private int calculateBoxY(int index) {
        int currentY = startY;

        for (int i = 0; i < index; i++) {
            JeiLinkBox<?> box = boxes.get(i);
            if (!shouldSkipBox(box)) {
                currentY += box.getBoxHeight() + spacing;
            }
        }

        return currentY;
    }

    private boolean shouldSkipBox(JeiLinkBox<?> box) {
        // With hiding turned off, no box is ever skipped.
        return hideEmptyBoxes && box.getSize() == 0;
    }
}
