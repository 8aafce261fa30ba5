/*
 * Draws Culture ingredients in JEI by extending the shared base renderer, which takes its badge
 * text from the icon resolver. The tooltip holds a gold name line and, when an id exists, a
 * dark-gray id line. A null culture gets only the unknown-culture label.
 */
package com.fendelin.millenairejeimm.jei.Runtime.cultureof.ingredient;

import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillIngredientRenderer;
import com.fendelin.millenairejeimm.jei.Runtime.MillIngredientIconResolver;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

import org.millenaire.culture.Culture;

/**
 * Renderer for {@link Culture} ingredients in JEI.
 */
public class CultureIngredientRenderer extends BaseMillIngredientRenderer<Culture> {

    @Override
    protected String getBadgeText(Culture ingredient) {
        // Only the badge text of the resolved icon is used here.
        return MillIngredientIconResolver.resolve(ingredient).badgeText();
    }

    @Override
    public List<Component> getTooltip(Culture ingredient, TooltipFlag tooltipFlag) {
        List<Component> tooltip = new ArrayList<>();
        if (ingredient == null) {
            tooltip.add(MillenaireJeimmKeys.UnknownCultureIng.asComponent());
            return tooltip;
        }

        // A missing display name falls back to the unknown label rather than to the id path,
        // unlike the helper's display name.
        String cname = ingredient.displayName() != null
                ? ingredient.displayName()
                : MillenaireJeimmKeys.UnknownCultureIng.asComponent().getString();
        tooltip.add(MillenaireJeimmKeys.CultureIngR_S.asComponent(cname).withStyle(ChatFormatting.GOLD));

        // Show ResourceLocation
        if (ingredient.id() != null) {
            // The id line is left out entirely when the culture has no id, so such a tooltip holds
            // just the name line.
            tooltip.add(Component.literal("ID:" + ingredient.id().toString()).withStyle(ChatFormatting.DARK_GRAY));
        }
        return tooltip;
    }
}
