/*
 * Supplies JEI rendering details for villager ingredients. The badge text comes from the shared
 * icon resolver. The tooltip is the localized name in white, followed by a dark-gray id line when
 * the villager has an id. A null ingredient gets a single red unknown-villager line.
 */
package com.fendelin.millenairejeimm.jei.Runtime.villagerof.ingredient;

import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillIngredientRenderer;
import com.fendelin.millenairejeimm.jei.Runtime.MillIngredientIconResolver;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

import org.millenaire.culture.VillagerType;

public class VillagerIngredientRenderer extends BaseMillIngredientRenderer<VillagerType> {

    @Override
    protected String getBadgeText(VillagerType ingredient) {
        return MillIngredientIconResolver.resolve(ingredient).badgeText();
    }


    @Override
    public List<Component> getTooltip(VillagerType ingredient, TooltipFlag tooltipFlag) {
        List<Component> tooltip = new ArrayList<>();

        // A null ingredient returns at once, before any name lookup, with a one-line list.
        if (ingredient == null) {
            tooltip.add(MillenaireJeimmKeys.UnknownVillagerIng.asComponent().copy().withStyle(ChatFormatting.RED));
            return tooltip;
        }

        // Display name
        tooltip.add(
                MillenaireLocalizeHelper.getVillagerName(ingredient).copy().withStyle(ChatFormatting.WHITE)
        );

        // ID
        if (ingredient.id() != null) {
            // No space follows the colon, so the line reads "ID:" directly followed by the full
            // namespaced id.
            tooltip.add(Component.literal("ID:" + ingredient.id().toString()).withStyle(ChatFormatting.DARK_GRAY));
        }

        return tooltip;
    }

}
