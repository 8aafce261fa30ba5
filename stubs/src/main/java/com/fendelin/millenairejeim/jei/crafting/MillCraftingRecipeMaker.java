// Replacement for the base integration mod's MillCraftingRecipeMaker, written from its callers:
// turns Millénaire's crafting goals and spot-gathering goals into recipes, each bound to the
// villager types that perform the goal and the plan sets carrying its building tag.
package com.fendelin.millenairejeim.jei.crafting;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.helper.SafeReflectionHelper;
import com.fendelin.millenairejeim.jei.crafting.type.MillCraftingRecipe;
import com.fendelin.millenairejeim.jei.crafting.type.base.IMillCraftingRecipe;
import com.fendelin.millenairejeim.jei.crafting.type.base.IMillCraftingRecipe.IngredientWithCount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillagerType;
import org.millenaire.goal.GoalRegistry;
import org.millenaire.goal.VillagerGoal;
import org.millenaire.goal.impl.CraftingGoal;
import org.millenaire.goal.impl.SpotGatheringGoal;
import org.millenaire.item.ItemHelper;

public final class MillCraftingRecipeMaker {

    private static final String STANDARD_HANDLER_ID = "crafting";
    private static final String SPOT_GATHERING_HANDLER_ID = "spot_gathering";

    private MillCraftingRecipeMaker() {
    }

    /** One recipe per crafting goal whose handler id is "crafting". */
    public static List<IMillCraftingRecipe> initStandardCraftingRecipes(GoalRegistry registry) {
        List<IMillCraftingRecipe> recipes = new ArrayList<>();
        for (VillagerGoal goal : goalsOf(registry)) {
            if (goal instanceof CraftingGoal crafting && isStandard(crafting)) {
                addIfUseful(recipes, fromCraftingGoal(crafting));
            }
        }
        return recipes;
    }

    /** One recipe per spot-gathering goal: no inputs, its stock item as the output. */
    public static List<IMillCraftingRecipe> getSpotGatheringRecipes(GoalRegistry registry) {
        List<IMillCraftingRecipe> recipes = new ArrayList<>();
        for (VillagerGoal goal : goalsOf(registry)) {
            if (goal instanceof SpotGatheringGoal spot) {
                addIfUseful(recipes, fromSpotGoal(spot));
            }
        }
        return recipes;
    }

    /** One recipe per crafting goal with any handler id other than "crafting". */
    public static List<IMillCraftingRecipe> getCustomGoalRecipes(GoalRegistry registry) {
        List<IMillCraftingRecipe> recipes = new ArrayList<>();
        for (VillagerGoal goal : goalsOf(registry)) {
            if (goal instanceof CraftingGoal crafting && !isStandard(crafting)) {
                addIfUseful(recipes, fromCraftingGoal(crafting));
            }
        }
        return recipes;
    }

    /** The recipe made from the goal with that id in the loaded content, or null when there is none. */
    public static IMillCraftingRecipe findRecipe(ResourceLocation goalId) {
        GoalRegistry registry = MillenaireAPIHelper.getGoalRegistry();
        if (goalId == null || registry == null) {
            return null;
        }
        List<IMillCraftingRecipe> all = new ArrayList<>(initStandardCraftingRecipes(registry));
        all.addAll(getSpotGatheringRecipes(registry));
        all.addAll(getCustomGoalRecipes(registry));
        for (IMillCraftingRecipe recipe : all) {
            if (goalId.equals(recipe.getId())) {
                return recipe;
            }
        }
        return null;
    }

    private static List<VillagerGoal> goalsOf(GoalRegistry registry) {
        List<VillagerGoal> goals = new ArrayList<>();
        if (registry == null || registry.getAllIds() == null) {
            return goals;
        }
        List<ResourceLocation> ids = new ArrayList<>(registry.getAllIds());
        for (ResourceLocation id : ids) {
            VillagerGoal goal = id != null ? registry.get(id) : null;
            if (goal != null) {
                goals.add(goal);
            }
        }
        return goals;
    }

    private static boolean isStandard(CraftingGoal goal) {
        return STANDARD_HANDLER_ID.equalsIgnoreCase(goal.getHandlerId());
    }

    private static IMillCraftingRecipe fromCraftingGoal(CraftingGoal goal) {
        List<IngredientWithCount> inputs = new ArrayList<>();
        if (goal.getInputs() != null) {
            for (Map.Entry<ResourceLocation, Integer> entry : goal.getInputs().entrySet()) {
                Item item = itemOf(entry.getKey());
                if (item != null) {
                    inputs.add(new IngredientWithCount(Ingredient.of(item), countOf(entry.getValue())));
                }
            }
        }
        List<ItemStack> outputs = new ArrayList<>();
        if (goal.getOutputs() != null) {
            for (Map.Entry<ResourceLocation, Integer> entry : goal.getOutputs().entrySet()) {
                Item item = itemOf(entry.getKey());
                if (item != null) {
                    outputs.add(new ItemStack(item, countOf(entry.getValue())));
                }
            }
        }
        return build(goal.getId(), goal.getHandlerId(), goal.getBuildingTag(), goal.getRequiredTag(), inputs, outputs);
    }

    private static IMillCraftingRecipe fromSpotGoal(SpotGatheringGoal goal) {
        Item stock = SafeReflectionHelper.readSupplierField(goal, "stockItem", Item.class);
        String buildingTag = SafeReflectionHelper.readStringField(goal, "buildingTag");
        List<ItemStack> outputs = new ArrayList<>();
        if (stock != null && stock != Items.AIR) {
            outputs.add(new ItemStack(stock, 1));
        }
        return build(goal.getId(), SPOT_GATHERING_HANDLER_ID, buildingTag, null, List.of(), outputs);
    }

    private static IMillCraftingRecipe build(ResourceLocation id, String handlerId, String buildingTag, String requiredTag,
                                             List<IngredientWithCount> inputs, List<ItemStack> outputs) {
        List<VillagerType> villagers = new ArrayList<>();
        if (id != null) {
            for (VillagerType villager : MillenaireAPIHelper.getAllVillagers()) {
                if (villager != null && villager.goals() != null && villager.goals().contains(id)) {
                    villagers.add(villager);
                }
            }
        }
        List<BuildingPlanSet> buildings = new ArrayList<>();
        if (buildingTag != null && !buildingTag.isBlank()) {
            for (BuildingPlanSet building : MillenaireAPIHelper.getAllBuildings()) {
                if (building != null && MillenaireAPIHelper.buildingHasTag(building, buildingTag)) {
                    buildings.add(building);
                }
            }
        }
        return new MillCraftingRecipe(id, handlerId, buildingTag, requiredTag, inputs, outputs, buildings, villagers);
    }

    /** A goal that names no known item at all makes no recipe. */
    private static void addIfUseful(List<IMillCraftingRecipe> recipes, IMillCraftingRecipe recipe) {
        if (!recipe.getInputs().isEmpty() || !recipe.getOutputs().isEmpty()) {
            recipes.add(recipe);
        }
    }

    private static Item itemOf(ResourceLocation id) {
        Item item = ItemHelper.resolve(id);
        return item != null && item != Items.AIR ? item : null;
    }

    private static int countOf(Integer count) {
        return count != null && count > 0 ? count : 1;
    }
}
