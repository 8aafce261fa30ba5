// Stand-in for Millénaire's BuildingPlanSet: one building of a culture, with its values, its
// relations (shop, tags, sub-buildings, residents), its starting goods and the levels of each
// of its variants.
package org.millenaire.building;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * shop is a shop id of the culture, or null. subBuildings holds buildingIds and residents holds
 * villager keys, both of the plan set's culture. variants is keyed by lower-case variant letter
 * ("a", "b") in content order.
 */
public record BuildingPlanSet(
        ResourceLocation id,
        ResourceLocation culture,
        String buildingId,
        String nativeName,
        String category,
        String icon,
        int price,
        int reputation,
        int maxCount,
        int priorityMoveIn,
        boolean isTownHall,
        boolean isResidential,
        boolean isSubBuilding,
        boolean isWallSegment,
        String shop,
        List<String> tags,
        List<String> subBuildings,
        List<String> residents,
        List<StartingGood> startingGoods,
        Map<String, List<LevelDef>> variants) {

    /** Goods put in the building when it is built: fixedNumber plus up to randomNumber more. */
    public record StartingGood(String item, double probability, int fixedNumber, int randomNumber) {
    }

    /** One level (construction or upgrade) of one variant of a plan set. */
    public record LevelDef(
            int level,
            ResourceLocation planId,
            String nbtPath,
            int width,
            int height,
            int depth,
            int groundLevel,
            int priority,
            String nativeName,
            List<String> requiredTags,
            List<String> forbiddenTagsInVillage,
            List<String> requiredVillageTags,
            List<String> parentTags,
            List<String> requiredParentTags,
            List<String> clearTags,
            List<String> villageTags,
            Map<ResourceLocation, Integer> requiredResources,
            List<String> subBuildings,
            List<Integer> signOrder,
            int pathLevel,
            boolean rebuildPath,
            int pathWidth,
            Map<ResourceLocation, Integer> abstractedProduction,
            int irrigation) {
    }
}
