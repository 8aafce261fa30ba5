package com.fendelin.millenairejeimm.jei.event.linkageslot;

import com.fendelin.millenairejeim.event.MillRecipeSetSlotEvent;
import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.jei.Trade.MillTradeRecipe;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;

import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

import org.millenaire.building.BuildingPlanSet;

/**
 * Mill Trade Recipe Event Listener
 * Function: Intercept the window refresh event triggered by MillRecipeSetSlot.
 * If it is a trade recipe, then inject the building slot.
 */
@EventBusSubscriber(modid = "millenairejeimm")
public class MillTradeRecipeSlotEventListener {

    /**
     * Pixel offsets inside the recipe layout where the extra building slot is placed.
     */
    private static final int BUILDING_ICON_X = 124; // ingredient slot x position
    private static final int BUILDING_ICON_Y = 43; // ingredient slot y position

    @SubscribeEvent
    public static void onSetTradeRecipeSlots(MillRecipeSetSlotEvent event) {

        // A null event is ignored instead of failing on getRecipe.
        if (event == null) {
            return;
        }

        Object rawRecipe = event.getRecipe();

        // If the recipe is the MillTradeRecipe, get village buildings
        if (!(rawRecipe instanceof MillTradeRecipe recipe)) {
            // Only trade recipes gain a building slot. Every other recipe keeps its layout
            // unchanged.
            return;
        }

        // Get the relative BuildingPlanSets by shopId
        List<BuildingPlanSet> buildingSets = MillenaireAPIHelper.getBuildingPlanSetsByShopId(
                recipe.getCultureId(), recipe.getShopId());

        // no relative buildings found
        if (buildingSets == null || buildingSets.isEmpty()) {
            // No slot is added when no building matches the shop. The OUTPUT role lets a JEI
            // lookup on a building reach this trade.
            return;
        }

        // Add the building slot as an output
        event.getBuilder().addSlot(RecipeIngredientRole.OUTPUT, BUILDING_ICON_X, BUILDING_ICON_Y)
                .addIngredients(MillIngredientTypes.BUILDING, buildingSets);
    }
}
