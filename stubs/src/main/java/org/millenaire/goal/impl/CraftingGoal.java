// Stand-in for Millénaire's CraftingGoal: a goal that turns input goods into output goods in a
// building carrying a tag. Handler "crafting" is a standard recipe; any other handler id is a
// custom goal.
package org.millenaire.goal.impl;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.millenaire.goal.VillagerGoal;

public class CraftingGoal extends VillagerGoal {

    private final String handlerId;
    private final String buildingTag;
    private final String requiredTag;
    private final Map<ResourceLocation, Integer> inputs;
    private final Map<ResourceLocation, Integer> outputs;

    public CraftingGoal(ResourceLocation id, String name, String handlerId, String buildingTag, String requiredTag,
                        Map<ResourceLocation, Integer> inputs, Map<ResourceLocation, Integer> outputs) {
        super(id, name);
        this.handlerId = handlerId;
        this.buildingTag = buildingTag;
        this.requiredTag = requiredTag;
        this.inputs = inputs;
        this.outputs = outputs;
    }

    public String getHandlerId() {
        return handlerId;
    }

    /** Tag of the buildings the goal runs in, or null. */
    public String getBuildingTag() {
        return buildingTag;
    }

    /** A further tag the goal requires, or null. */
    public String getRequiredTag() {
        return requiredTag;
    }

    /** Item id -> count, in content order. */
    public Map<ResourceLocation, Integer> getInputs() {
        return inputs;
    }

    public Map<ResourceLocation, Integer> getOutputs() {
        return outputs;
    }
}
