/*
 * Draws an ingredient as a single 16×16 item icon. A caller-supplied function turns the ingredient
 * into that item, and the renderer never shows a tooltip.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import mezz.jei.api.ingredients.IIngredientRenderer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * MillIconOnlyRenderer
 *
 * 只画封面, 没有 tooltip
 * 由 iconExtractor 把 ingredient 转成 ItemStack.
 */
public class MillIconOnlyRenderer<T> implements IIngredientRenderer<T> {

    private final Function<T, ItemStack> iconExtractor;

    public MillIconOnlyRenderer(Function<T, ItemStack> iconExtractor) {
        this.iconExtractor = iconExtractor;
    }

    @Override
    public void render(GuiGraphics guiGraphics, T ingredient) {
        // A null ingredient draws nothing.
        if (ingredient == null) {
            return;
        }

        // The extractor must return a non-null stack; an empty stack draws nothing.
        ItemStack stack = iconExtractor.apply(ingredient);
        if (!stack.isEmpty()) {
            guiGraphics.renderFakeItem(stack, 0, 0);
        }
    }

    @Override
    public List<Component> getTooltip(T ingredient, TooltipFlag tooltipFlag) {
        // 返回空列表, 完全禁止显示 tooltip
        return Collections.emptyList();
    }

    @Override
    public int getWidth() {
        // 16 matches the standard item icon size drawn at (0, 0).
        return 16;
    }

    @Override
    public int getHeight() {
        return 16;
    }
}
