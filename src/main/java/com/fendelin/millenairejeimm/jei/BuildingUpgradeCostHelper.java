/*
 * Works out and caches the building resources shown for each variant of a Millenaire building plan
 * set. calculateVariantTotalResources merges all levels of a variant by keeping each item's
 * highest count. calculateCosts turns that map into ItemStacks keyed by variant, and
 * buildFullVariantLevels places a synthetic summary level, built by createVariantSummaryLevel,
 * before each variant's real levels. Both results are cached in concurrent maps keyed by plan set
 * id until clearCache empties them; plan sets without an id are recomputed on every call.
 */
package com.fendelin.millenairejeimm.jei;

import com.fendelin.millenairejeimm.jei.Runtime.buildingof.BuildingLevelCostCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.millenaire.building.BuildingPlanSet;

public final class BuildingUpgradeCostHelper {

    /**
     * Entries are kept until clearCache runs, so changed plan data is not seen before then.
     */
    private static final Map<ResourceLocation, Map<String, List<ItemStack>>> UPGRADE_COST_CACHE = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, List<BuildingPlanSet.LevelDef>> FULL_VARIANT_LEVELS_CACHE = new ConcurrentHashMap<>();

    private BuildingUpgradeCostHelper() {
    }

    public static void clearCache() {
        UPGRADE_COST_CACHE.clear();
        FULL_VARIANT_LEVELS_CACHE.clear();
    }

    // Keeps the highest required count of each item across all levels.
    public static Map<ResourceLocation, Integer> calculateVariantTotalResources(List<BuildingPlanSet.LevelDef> levelDefs) {
        // Example: level 1 needs 10 planks and level 2 needs 4 planks and 3 stone, which gives
        // planks 10 and stone 3, not a sum. Null levels, null ids, null counts and counts of zero
        // or below are skipped, and the LinkedHashMap keeps first-seen item order.
        Map<ResourceLocation, Integer> totalMap = new LinkedHashMap<>();
        if (levelDefs == null || levelDefs.isEmpty()) {
            return totalMap;
        }

        for (BuildingPlanSet.LevelDef levelDef : levelDefs) {
            if (levelDef == null) {
                continue;
            }
            Map<ResourceLocation, Integer> requiredResources = levelDef.requiredResources();
            if (requiredResources == null || requiredResources.isEmpty()) {
                continue;
            }
            requiredResources.forEach((itemRl, count) -> {
                if (itemRl != null && count != null && count > 0) {
                    totalMap.merge(itemRl, count, Math::max);
                }
            });
        }
        return totalMap;
    }

    /**
     * Returns null without a parent set or levels. Otherwise the first level supplies every field
     * except level number, plan id, native name and resources.
     */
    public static BuildingPlanSet.LevelDef createVariantSummaryLevel(BuildingPlanSet parentSet, String variantKey, List<BuildingPlanSet.LevelDef> levelDefs) {
        if (parentSet == null || levelDefs == null || levelDefs.isEmpty()) {
            return null;
        }

        BuildingPlanSet.LevelDef sample = levelDefs.get(0);
        Map<ResourceLocation, Integer> totalResources = calculateVariantTotalResources(levelDefs);

        ResourceLocation samplePlanId = sample.planId();
        // The trailing "_digits" become "_all", e.g. "norman/fort_a_2" gives "norman/fort_a_all";
        // a path without trailing digits is kept as is and shares the sample's plan id. Without a
        // plan id, the path is built as buildingId_variantKey_0, so it also ends in "_all".
        String samplePath = samplePlanId != null
                ? samplePlanId.getPath()
                : parentSet.buildingId() + "_" + variantKey + "_0";
        String allPath = samplePath.replaceAll("_[0-9]+$", "_all");
        ResourceLocation allPlanId = ResourceLocation.fromNamespaceAndPath(
                samplePlanId != null ? samplePlanId.getNamespace() : parentSet.id().getNamespace(),
                allPath
        );

        // The summary uses level number -1 and carries the per-item maximum resource map.
        BuildingPlanSet.LevelDef summaryLevel = new BuildingPlanSet.LevelDef(
                -1,
                allPlanId,
                sample.nbtPath(),
                sample.width(),
                sample.height(),
                sample.depth(),
                sample.groundLevel(),
                sample.priority(),
                parentSet.nativeName() != null ? parentSet.nativeName() : sample.nativeName(),
                sample.requiredTags(),
                sample.forbiddenTagsInVillage(),
                sample.requiredVillageTags(),
                sample.parentTags(),
                sample.requiredParentTags(),
                sample.clearTags(),
                sample.villageTags(),
                totalResources,
                sample.subBuildings(),
                sample.signOrder(),
                sample.pathLevel(),
                sample.rebuildPath(),
                sample.pathWidth(),
                sample.abstractedProduction(),
                sample.irrigation()
        );

        // Runs on every call, so an uncached plan set (null id) registers a fresh summary each
        // time.
        BuildingLevelCostCategory.registerSyntheticParent(summaryLevel, parentSet);
        return summaryLevel;
    }

    public static List<BuildingPlanSet.LevelDef> getFullVariantLevelsForBuilding(BuildingPlanSet planSet) {
        if (planSet == null || planSet.variants() == null || planSet.variants().isEmpty()) {
            return List.of();
        }

        ResourceLocation id = planSet.id();
        if (id == null) {
            return buildFullVariantLevels(planSet);
        }

        // computeIfAbsent builds the list once per id; later calls return the same unmodifiable
        // list.
        return FULL_VARIANT_LEVELS_CACHE.computeIfAbsent(id, k -> buildFullVariantLevels(planSet));
    }

    private static List<BuildingPlanSet.LevelDef> buildFullVariantLevels(BuildingPlanSet planSet) {
        List<BuildingPlanSet.LevelDef> result = new ArrayList<>();
        // Order follows the variants map: for variants A and B the result is A's summary, A's
        // levels, B's summary, B's levels.
        for (Map.Entry<String, List<BuildingPlanSet.LevelDef>> entry : planSet.variants().entrySet()) {
            String variantKey = entry.getKey();
            List<BuildingPlanSet.LevelDef> levelDefs = entry.getValue();
            if (levelDefs == null || levelDefs.isEmpty()) {
                continue;
            }

            BuildingPlanSet.LevelDef summary = createVariantSummaryLevel(planSet, variantKey, levelDefs);
            if (summary != null) {
                result.add(summary);
            }
            result.addAll(levelDefs);
        }
        return Collections.unmodifiableList(result);
    }

    public static Map<String, List<ItemStack>> getBuildingUpgradeCosts(BuildingPlanSet planSet) {
        if (planSet == null || planSet.variants() == null || planSet.variants().isEmpty()) {
            return Collections.emptyMap();
        }

        ResourceLocation planId = planSet.id();
        if (planId == null) {
            return calculateCosts(planSet);
        }

        // Cached per id like the level lists, and returned directly from the cache.
        return UPGRADE_COST_CACHE.computeIfAbsent(planId, k -> calculateCosts(planSet));
    }

    private static Map<String, List<ItemStack>> calculateCosts(BuildingPlanSet planSet) {
        Map<String, List<ItemStack>> result = new LinkedHashMap<>();

        for (Map.Entry<String, List<BuildingPlanSet.LevelDef>> entry : planSet.variants().entrySet()) {
            String variantKey = entry.getKey();
            List<BuildingPlanSet.LevelDef> levelDefs = entry.getValue();
            if (levelDefs == null || levelDefs.isEmpty()) {
                continue;
            }

            Map<ResourceLocation, Integer> maxCostMap = calculateVariantTotalResources(levelDefs);
            // A variant with no positive resource counts gets no entry at all.
            if (maxCostMap.isEmpty()) {
                continue;
            }

            List<ItemStack> stacks = new ArrayList<>();
            maxCostMap.forEach((itemRl, count) -> {
                // Ids whose registry lookup gives null or air are dropped, so a variant can map to
                // an empty list.
                Item item = BuiltInRegistries.ITEM.get(itemRl);
                if (item != null && item != Items.AIR) {
                    stacks.add(new ItemStack(item, count));
                }
            });

            result.put(variantKey, stacks);
        }

        return result;
    }
}
