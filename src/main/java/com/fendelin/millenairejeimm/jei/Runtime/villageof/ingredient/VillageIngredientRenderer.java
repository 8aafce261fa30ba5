/*
 * Renders village ingredients on top of the shared base renderer. The badge text comes from
 * MillIngredientIconResolver, and the tooltip shows the village name followed by its full id.
 */
package com.fendelin.millenairejeimm.jei.Runtime.villageof.ingredient;

import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillIngredientRenderer;
import com.fendelin.millenairejeimm.jei.Runtime.MillIngredientIconResolver;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.NotNull;
import org.millenaire.culture.VillageType;

public class VillageIngredientRenderer extends BaseMillIngredientRenderer<VillageType> {

    @Override
    protected String getBadgeText(VillageType ingredient) {
        // Each call resolves the village again and uses only the badge text from the result.
        return MillIngredientIconResolver.resolve(ingredient).badgeText();
    }

    @Override
    public @NotNull List<Component> getTooltip(VillageType ingredient, TooltipFlag tooltipFlag) {
        List<Component> tooltip = new ArrayList<>();

        // A null village yields a single red unknown-village line and nothing else.
        if (ingredient == null) {
            tooltip.add(MillenaireJeimmKeys.UnknownVillageIng.asComponent().withStyle(ChatFormatting.RED));

            return tooltip;
        }

        // Unlike the helper's getDisplayName, an empty name also falls back to the id path, so
        // name "" with id ns:hamlet shows "hamlet".
        String displayName = ingredient.name() != null && !ingredient.name().isEmpty()
                ? ingredient.name()
                : ingredient.id().getPath();

        tooltip.add(Component.literal(displayName).withStyle(ChatFormatting.WHITE));

        // The id line shows the namespaced id, such as "ID:ns:hamlet", in dark gray below the
        // name.
        if (ingredient.id() != null) {
            tooltip.add(Component
                    .literal("ID:" + ingredient.id().toString())
                    .withStyle(ChatFormatting.DARK_GRAY));
        }

        return tooltip;
    }
}
