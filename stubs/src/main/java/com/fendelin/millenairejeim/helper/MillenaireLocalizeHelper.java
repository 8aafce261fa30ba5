// Replacement for the base integration mod's MillenaireLocalizeHelper, written from its callers:
// display names of plan sets, cultures, villager types and goals, taken from the loaded content
// and falling back to the id's path.
package com.fendelin.millenairejeim.helper;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.Culture;
import org.millenaire.culture.VillagerType;
import org.millenaire.goal.GoalRegistry;
import org.millenaire.goal.VillagerGoal;

public final class MillenaireLocalizeHelper {

    private MillenaireLocalizeHelper() {
    }

    public static MutableComponent getBuildingName(BuildingPlanSet building) {
        if (building == null) {
            return Component.literal("");
        }
        String fallback = building.id() != null ? building.id().getPath() : String.valueOf(building.buildingId());
        return Component.literal(firstNonBlank(building.nativeName(), fallback));
    }

    public static MutableComponent getCultureName(ResourceLocation cultureId) {
        if (cultureId == null) {
            return Component.literal("");
        }
        Culture culture = MillenaireAPIHelper.getAllCultureType().get(cultureId);
        return Component.literal(firstNonBlank(culture != null ? culture.displayName() : null, cultureId.getPath()));
    }

    public static MutableComponent getVillagerName(VillagerType villager) {
        if (villager == null) {
            return Component.literal("");
        }
        String fallback = villager.id() != null ? villager.id().getPath() : "";
        return Component.literal(firstNonBlank(villager.nativeName(), fallback));
    }

    public static MutableComponent getGoalName(String goalPath) {
        if (goalPath == null) {
            return Component.literal("");
        }
        String name = null;
        GoalRegistry goals = MillenaireAPIHelper.getGoalRegistry();
        ResourceLocation id = ResourceLocation.tryParse(goalPath.contains(":") ? goalPath : "millenaire:" + goalPath);
        if (goals != null && id != null) {
            VillagerGoal goal = goals.get(id);
            name = goal != null ? goal.getName() : null;
        }
        return Component.literal(firstNonBlank(name, goalPath));
    }

    private static String firstNonBlank(String value, String fallback) {
        return value != null && !value.isBlank() ? value : fallback;
    }
}
