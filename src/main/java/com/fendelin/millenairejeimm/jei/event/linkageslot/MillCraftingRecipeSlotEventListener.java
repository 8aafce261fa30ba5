/*
 * Adds extra display slots to a Millénaire crafting recipe when the recipe slot event fires, one
 * for the villager types and one for the associated building ids. getSlotBindings turns the recipe
 * into up to two SlotBinding entries and skips any list that is null or empty. onSetRecipeSlots
 * then puts each valid binding on the event's builder through registerSlot.
 */
package com.fendelin.millenairejeimm.jei.event.linkageslot;

import com.fendelin.millenairejeim.event.MillRecipeSetSlotEvent;
import com.fendelin.millenairejeim.jei.crafting.type.base.IMillCraftingRecipe;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "millenairejeimm")
public class MillCraftingRecipeSlotEventListener {

    /**
     * Both icons share column 124, and the building slot sits 20 units below the villager slot (72
     * vs 92).
     */
    private static final int VILLAGER_ICON_X = 124;
    private static final int VILLAGER_ICON_Y = 72;
    private static final int BUILDING_ICON_X = 124;
    private static final int BUILDING_ICON_Y = 92;

    public static List<SlotBinding<?>> getSlotBindings(IMillCraftingRecipe millCraftingRecipe) {
        List<SlotBinding<?>> bindings = new ArrayList<>();

        // A null recipe returns an empty list rather than null, so the caller's loop can run
        // without a check.
        if (millCraftingRecipe == null) {
            return bindings;
        }

        if (millCraftingRecipe.getVillagerTypes() != null && !millCraftingRecipe.getVillagerTypes().isEmpty()) {
            bindings.add(new SlotBinding<>(
                    VILLAGER_ICON_X,
                    VILLAGER_ICON_Y,
                    MillIngredientTypes.VILLAGER,
                    millCraftingRecipe.getVillagerTypes()
            ));
        }

        if (millCraftingRecipe.getAssociatedBuildingIds() != null && !millCraftingRecipe.getAssociatedBuildingIds().isEmpty()) {
            bindings.add(new SlotBinding<>(
                    BUILDING_ICON_X,
                    BUILDING_ICON_Y,
                    MillIngredientTypes.BUILDING,
                    millCraftingRecipe.getAssociatedBuildingIds()
            ));
        }

        return bindings;
    }

    @SubscribeEvent
    public static void onSetRecipeSlots(MillRecipeSetSlotEvent event) {
        if (event == null) return;

        Object rawRecipe = event.getRecipe();

        // Events that carry any other recipe type are ignored, and the builder is left untouched.
        if (rawRecipe instanceof IMillCraftingRecipe millCraftingRecipe) {
            for (SlotBinding<?> binding : getSlotBindings(millCraftingRecipe)) {
                if (binding.isValid()) {
                    registerSlot(event, binding);
                }
            }
        }
    }

    /**
     * The type parameter captures the binding's wildcard, so ingredientType and ingredients agree
     * on T when passed to addIngredients; each slot gets the OUTPUT role.
     */
    private static <T> void registerSlot(MillRecipeSetSlotEvent event, SlotBinding<T> binding) {
        event.getBuilder()
                .addSlot(RecipeIngredientRole.OUTPUT, binding.x(), binding.y())
                .addIngredients(binding.ingredientType(), binding.ingredients());
    }
}
