/*
 * Draws a JEI ingredient slot in up to three layers from MillIngredientIconResolver's result. The
 * main item sits at the slot origin, a half-size overlay item at the upper right, and a shadowed
 * badge text at the lower right. Each layer is skipped when its value is empty. Subclasses must
 * supply the rest of IIngredientRenderer, such as tooltips.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import mezz.jei.api.ingredients.IIngredientRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/**
 * BaseMillIngredientRenderer
 * 通过 MillIngredientIconResolver 为 JEI 格子绘制主图标、角标图标和缩写文字.
 */
public abstract class BaseMillIngredientRenderer<T> implements IIngredientRenderer<T> {

    @Override
    public void render(GuiGraphics guiGraphics, T ingredient) {
        // 空值防御
        if (ingredient == null) {
            return;
        }

        // 通过统一 resolver 获取渲染信息
        MillIngredientIconResolver.IngredientIconInfo iconInfo =
                MillIngredientIconResolver.resolve(ingredient);

        // 主图标
        ItemStack mainStack = iconInfo.mainIconStack();
        if (!mainStack.isEmpty()) {
            guiGraphics.renderFakeItem(mainStack, 0, 0);
        }

        // 角标图标
        ItemStack overlayStack = iconInfo.overlayIconStack();
        if (!overlayStack.isEmpty()) {
            guiGraphics.pose().pushPose();
            // After the 0.5 scale, the 16-pixel item fills an 8×8 square at x 9..17, y -1..7. A z
            // of 200 lifts it above the main item.
            guiGraphics.pose().translate(9.0F, -1.0F, 200.0F);
            guiGraphics.pose().scale(0.5F, 0.5F, 1.0F);
            guiGraphics.renderFakeItem(overlayStack, 0, 0);
            guiGraphics.pose().popPose();
        }

        // 缩写角标文字
        String badgeText = iconInfo.badgeText();
        if (badgeText != null && !badgeText.isEmpty()) {
            Font font = Minecraft.getInstance().font;
            guiGraphics.pose().pushPose();
            // A z of 300 keeps the badge above both item layers.
            guiGraphics.pose().translate(0.0F, 0.0F, 300.0F);
            // The text starts at (9, 9), the lower-right quadrant of the slot.
            guiGraphics.drawString(font, badgeText, 9, 9, iconInfo.badgeColor(), true);
            guiGraphics.pose().popPose();
        }
    }

    /**
     * 直接返回 badge 文本
     */
    protected String getBadgeText(T ingredient) {
        // Runs a full resolve on each call; the result matches the badge drawn by render.
        return MillIngredientIconResolver.resolve(ingredient).badgeText();
    }
}
