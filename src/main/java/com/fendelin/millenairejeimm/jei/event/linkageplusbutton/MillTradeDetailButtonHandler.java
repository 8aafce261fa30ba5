package com.fendelin.millenairejeimm.jei.event.linkageplusbutton;

import com.fendelin.millenairejeim.event.MillRecipeButtonClickEvent;
import com.fendelin.millenairejeim.event.MillRecipeButtonRenderEvent;
import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.jei.Trade.MillTradeRecipe;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmPlugin;
import com.fendelin.millenairejeimm.jei.Runtime.JeiNavigationHelper;
import com.fendelin.millenairejeimm.jei.Runtime.buildingof.BuildingCategory;

import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

import org.millenaire.building.BuildingPlanSet;

@EventBusSubscriber(modid = "millenairejeimm")
public class MillTradeDetailButtonHandler {

    /**
     * Trigger on RenderEvent, determine if the button should render
     * If the associated building exist
     */
    @SubscribeEvent
    public static void onCheckButtonRender(MillRecipeButtonRenderEvent event) {
        Object rawRecipe = event.getRecipe();

        // The render event fires for every recipe kind, so non-trade recipes leave shouldRender
        // untouched for other handlers.
        if (!(rawRecipe instanceof MillTradeRecipe recipe)) {
            return;
        }

        // If the button ID is trade_building_detail_plus, check if there are associated buildings
        if("trade_building_detail_plus".equals(event.getButtonId())) {

            // Get the building by shop Id
            List<BuildingPlanSet> planSets = MillenaireAPIHelper.getBuildingPlanSetsByShopId(
                    recipe.getCultureId(), recipe.getShopId());

            // If the building does not exist, do not render the detailbutton
            boolean hasBuildings = planSets!=null && !planSets.isEmpty();
            // Shown only when the shop maps to at least one building. Other button ids are left as
            // they are.
            event.setShouldRender(hasBuildings);
        }
    }

    /**
     * When click the button, navigate to the BuildingCategory
     */
    @SubscribeEvent
    public static void onButtonClick(MillRecipeButtonClickEvent event) {
        Object rawRecipe = event.getRecipe();

        // Only handle trade recipes
        if (!(rawRecipe instanceof MillTradeRecipe recipe)) {
            return;
        }

        // Avoid JeiRuntime to be null
        if (MillenaireJeimmPlugin.JeiRuntime == null) {
            return;
        }

        // Check ButtonID
        if (!"trade_building_detail_plus".equals(event.getButtonId())) {
            return;
        }

        // Get the building by shop Id
        List<BuildingPlanSet> planSets = MillenaireAPIHelper.getBuildingPlanSetsByShopId(
                recipe.getCultureId(), recipe.getShopId());

        // Checked again on click instead of relying on the render check. An empty list would open
        // a carousel with nothing in it.
        if (planSets == null || planSets.isEmpty()) {
            return;
        }

        // Hook the origin carousel on building selection
        JeiNavigationHelper.navigateToRecipes(
                BuildingCategory.RECIPE_TYPE, planSets, List.of());
    }
}
