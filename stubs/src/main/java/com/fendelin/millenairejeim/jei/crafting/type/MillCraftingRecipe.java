// Replacement for the base integration mod's crafting recipe class, written from its callers: the
// plain holder MillCraftingRecipeMaker fills for each crafting, spot-gathering or custom goal.
package com.fendelin.millenairejeim.jei.crafting.type;

import com.fendelin.millenairejeim.jei.crafting.type.base.IMillCraftingRecipe;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillagerType;

public class MillCraftingRecipe implements IMillCraftingRecipe {

    private final ResourceLocation id;
    private final String handlerId;
    private final String buildingTag;
    private final String requiredTag;
    private final List<IngredientWithCount> inputs;
    private final List<ItemStack> outputs;
    private final List<BuildingPlanSet> buildings;
    private final List<VillagerType> villagers;

    public MillCraftingRecipe(ResourceLocation id, String handlerId, String buildingTag, String requiredTag,
                              List<IngredientWithCount> inputs, List<ItemStack> outputs,
                              List<BuildingPlanSet> buildings, List<VillagerType> villagers) {
        this.id = id;
        this.handlerId = handlerId;
        this.buildingTag = buildingTag;
        this.requiredTag = requiredTag;
        this.inputs = List.copyOf(inputs);
        this.outputs = List.copyOf(outputs);
        this.buildings = List.copyOf(buildings);
        this.villagers = List.copyOf(villagers);
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String getGoalKey() {
        return id != null ? id.getPath() : null;
    }

    @Override
    public String getHandlerId() {
        return handlerId;
    }

    @Override
    public String getBuildingTag() {
        return buildingTag;
    }

    @Override
    public String getRequiredTag() {
        return requiredTag;
    }

    @Override
    public List<IngredientWithCount> getInputs() {
        return inputs;
    }

    @Override
    public List<ItemStack> getOutputs() {
        return outputs;
    }

    @Override
    public List<BuildingPlanSet> getAssociatedBuildingIds() {
        return buildings;
    }

    @Override
    public List<VillagerType> getVillagerTypes() {
        return villagers;
    }

    @Override
    public String toString() {
        return "MillCraftingRecipe[" + id + ", handler=" + handlerId + ", inputs=" + inputs.size()
                + ", outputs=" + outputs + "]";
    }
}
