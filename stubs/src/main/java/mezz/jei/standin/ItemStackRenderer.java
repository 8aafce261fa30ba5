// Stand-in for JEI's built-in item stack renderer: the item, its count when above one, and the
// item's name as tooltip.
package mezz.jei.standin;

import java.util.List;

import mezz.jei.api.ingredients.IIngredientRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public final class ItemStackRenderer implements IIngredientRenderer<ItemStack> {

    @Override
    public void render(GuiGraphics guiGraphics, ItemStack ingredient) {
        if (ingredient == null || ingredient.isEmpty()) {
            return;
        }
        guiGraphics.renderFakeItem(ingredient, 0, 0);
        if (ingredient.getCount() > 1) {
            Font font = Minecraft.getInstance().font;
            String count = String.valueOf(ingredient.getCount());
            // Bottom right corner of the 16x16 item, as the game places stack sizes.
            guiGraphics.drawString(font, count, 17 - font.width(count), 9, 0xFFFFFF, true);
        }
    }

    @Override
    public List<Component> getTooltip(ItemStack ingredient, TooltipFlag tooltipFlag) {
        if (ingredient == null || ingredient.isEmpty()) {
            return List.of();
        }
        return List.of(ingredient.getHoverName());
    }
}
