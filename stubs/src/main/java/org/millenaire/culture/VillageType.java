// Stand-in for Millénaire's VillageType: one kind of village of a culture (a village, a hamlet,
// a lone building, ...) with the plan sets it is built from.
package org.millenaire.culture;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * buildings holds the buildingIds of the village's plan sets, all of the village's culture.
 * outerWallType and innerWallType are null for a village without that wall.
 */
public record VillageType(
        ResourceLocation id,
        ResourceLocation culture,
        String name,
        String icon,
        int weight,
        int radius,
        int maxSimultaneousConstructions,
        int minDistanceFromSpawn,
        boolean isMarvel,
        boolean isHamlet,
        boolean loneBuilding,
        boolean carriesRaid,
        boolean playerControlled,
        String outerWallType,
        String innerWallType,
        List<String> buildings) {
}
