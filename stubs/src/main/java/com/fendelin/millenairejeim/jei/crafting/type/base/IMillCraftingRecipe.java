// Replacement for the base integration mod's IMillCraftingRecipe, written from its callers: one
// villager goal shown as a recipe, with its inputs, outputs, and the buildings and villagers behind it.
package com.fendelin.millenairejeim.jei.crafting.type.base;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillagerType;

public interface IMillCraftingRecipe {

    ResourceLocation getId();

    String getGoalKey();

    String getHandlerId();

    String getBuildingTag();

    String getRequiredTag();

    List<IngredientWithCount> getInputs();

    List<ItemStack> getOutputs();

    List<BuildingPlanSet> getAssociatedBuildingIds();

    List<VillagerType> getVillagerTypes();

    record IngredientWithCount(Ingredient ingredient, int count) {
    }
}
