/*
 * Renders building plan ingredients in JEI through the shared base renderer and supplies their
 * tooltips. The badge text comes from MillIngredientIconResolver. The tooltip shows the localized
 * building name and a grey culture:building ID.
 */
package com.fendelin.millenairejeimm.jei.Runtime.buildingof.ingredient;

import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillIngredientRenderer;
import com.fendelin.millenairejeimm.jei.Runtime.MillIngredientIconResolver;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

import org.millenaire.building.BuildingPlanSet;

public class BuildingIngredientRenderer extends BaseMillIngredientRenderer<BuildingPlanSet> {

    private static final String UNKNOWN_PATH = "unknown";
    private static final String ID_PREFIX = "ID: ";

    /**
     * Only the badge text of the resolver's result for this plan is used.
     */
    @Override
    protected String getBadgeText(BuildingPlanSet ingredient) {
        // Business logic delegated to Resolver
        return MillIngredientIconResolver.resolve(ingredient).badgeText();
    }

    @Override
    public List<Component> getTooltip(BuildingPlanSet ingredient, TooltipFlag tooltipFlag) {
        List<Component> tooltip = new ArrayList<>();

        // A null plan yields a single red unknown-building line and skips the name and ID lines.
        if (ingredient == null) {
            tooltip.add(MillenaireJeimmKeys.UnknownBuildingIng.asComponent().withStyle(ChatFormatting.RED));
            return tooltip;
        }

        // 1. Building name
        tooltip.add(MillenaireLocalizeHelper.getBuildingName(ingredient).copy().withStyle(ChatFormatting.WHITE));

        // 2. Technical ID
        String cname = (ingredient.culture() != null) ? ingredient.culture().getPath() : UNKNOWN_PATH;
        // Uses the same format as the helper's unique ID: culture path, a colon, then building ID,
        // with "unknown" for a null part, e.g. abc:Tower_A.
        String fullId = cname + ":" + (ingredient.buildingId() != null ? ingredient.buildingId() : UNKNOWN_PATH);
        tooltip.add(Component.literal(ID_PREFIX + fullId).withStyle(ChatFormatting.DARK_GRAY));

        // A non-null plan always produces two lines, name first and ID second. The name line
        // styles a copy, so the component returned by MillenaireLocalizeHelper is left unchanged.
        return tooltip;
    }
}
