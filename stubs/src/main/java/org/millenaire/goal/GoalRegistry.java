// Stand-in for Millénaire's GoalRegistry: every goal of the loaded content, by id.
package org.millenaire.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.millenaire.goal.gathering.GatheringGoal;

public class GoalRegistry {

    private final Map<ResourceLocation, VillagerGoal> goals = new LinkedHashMap<>();

    /** Goals in content order; a later goal with the same id replaces the earlier one. */
    public GoalRegistry(List<? extends VillagerGoal> goals) {
        for (VillagerGoal goal : goals) {
            this.goals.put(goal.getId(), goal);
        }
    }

    public Set<ResourceLocation> getAllIds() {
        return Collections.unmodifiableSet(goals.keySet());
    }

    /** The goal with that id, or null. */
    public VillagerGoal get(ResourceLocation id) {
        return id == null ? null : goals.get(id);
    }

    public List<GatheringGoal> getGatheringGoals() {
        List<GatheringGoal> result = new ArrayList<>();
        for (VillagerGoal goal : goals.values()) {
            if (goal instanceof GatheringGoal gathering) {
                result.add(gathering);
            }
        }
        return Collections.unmodifiableList(result);
    }
}
