/*
 * Checks BuildingUpgradeCostHelper in three ways: it merges a variant's level costs into one
 * total, puts a level -1 summary in front of each variant's levels, and caches costs and levels by
 * plan-set id. Each test first calls Fixture.host(). The cache test clears the static cache at its
 * end so that later tests see fresh results.
 */
package com.fendelin.millenairejeimm.jei;

import static com.fendelin.millenairejeimm.Fixture.id;
import static com.fendelin.millenairejeimm.Fixture.level;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendelin.millenairejeimm.Fixture;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.millenaire.building.BuildingPlanSet;
import org.millenaire.building.BuildingPlanSet.LevelDef;

class BuildingUpgradeCostHelperTest {

    private static final ResourceLocation LOG = id("minecraft:oak_log");
    private static final ResourceLocation STONE = id("minecraft:cobblestone");
    private static final ResourceLocation GLASS = id("minecraft:glass");

    @BeforeEach
    void start() {
        Fixture.host();
    }

    @Test
    void variantTotalKeepsTheHighestCountOfEachItemInFirstSeenOrder() {
        // This second level's map has a lower LOG count, a new STONE, a zero GLASS and a null key.
        // Of these only STONE is added, because the expected total drops the zero count and the
        // null id.
        Map<ResourceLocation, Integer> second = new LinkedHashMap<>();
        second.put(GLASS, 0);
        second.put(LOG, 6);
        second.put(STONE, 4);
        second.put(null, 9);
        // Arrays.asList is used here because List.of rejects the null level, which the helper has
        // to skip. LOG is 10 in the first level and 6 in the second, and the higher 10 is kept, so
        // counts are maxed, not summed.
        Map<ResourceLocation, Integer> total = BuildingUpgradeCostHelper.calculateVariantTotalResources(
                Arrays.asList(level(0, "x_a_0", Map.of(LOG, 10)), null, level(1, "x_a_1", second)));
        // Keys come in first-seen order: LOG from level 0, then STONE from level 1.
        assertEquals(List.of(LOG, STONE), List.copyOf(total.keySet()));
        assertEquals(Map.of(LOG, 10, STONE, 4), total);
        // A null list gives an empty map instead of throwing.
        assertTrue(BuildingUpgradeCostHelper.calculateVariantTotalResources(null).isEmpty());
    }

    @Test
    void eachVariantStartsWithASummaryLevelMinusOneUnderAnAllPlanId() {
        BuildingPlanSet townhall = Fixture.building("norman/townhall");
        List<LevelDef> levels = BuildingUpgradeCostHelper.getFullVariantLevelsForBuilding(townhall);
        // The norman townhall has variant a with levels 0 to 2 and variant b with levels 0 and 1.
        // Each run starts with its own -1 summary, which puts b's summary at index 4.
        assertEquals(List.of(-1, 0, 1, 2, -1, 0, 1), levels.stream().map(LevelDef::level).toList());
        LevelDef summaryA = levels.get(0);
        // A summary's plan id is the building path plus _<variant>_all, and it carries the plan
        // set's native name.
        assertEquals(id("norman/townhall_a_all"), summaryA.planId());
        assertEquals(id("norman/townhall_b_all"), levels.get(4).planId());
        assertEquals("Mairie", summaryA.nativeName());
        assertEquals(Map.of(LOG, 24, STONE, 64, id("minecraft:stone_bricks"), 48, GLASS, 8, id("millenaire:norman_tapestry"), 2),
                summaryA.requiredResources());
        // The real levels are the plan set's own LevelDef objects, so index 1 is the very instance
        // that is variant a's first level.
        assertSame(townhall.variants().get("a").get(0), levels.get(1));
        // No summary is made for an empty level list or for a null plan set.
        assertNull(BuildingUpgradeCostHelper.createVariantSummaryLevel(townhall, "a", List.of()));
        assertNull(BuildingUpgradeCostHelper.createVariantSummaryLevel(null, "a", townhall.variants().get("a")));
    }

    @Test
    void costsAndLevelsStayCachedByPlanSetIdUntilClearCache() {
        BuildingPlanSet farm = Fixture.building("norman/farm");
        // This plan set has the same id as the fixture farm but a LOG cost of 99, so a result that
        // still shows 10 must have come from the cache.
        BuildingPlanSet rebuilt = Fixture.plan("norman/farm", "Ferme", false, false,
                Map.of("a", List.of(level(0, "norman/farm_a_0", Map.of(LOG, 99)))));
        Map<String, List<ItemStack>> costs = BuildingUpgradeCostHelper.getBuildingUpgradeCosts(farm);
        List<LevelDef> levels = BuildingUpgradeCostHelper.getFullVariantLevelsForBuilding(farm);
        // Lookups go by plan-set id, so the rebuilt plan set gets the objects already cached for
        // the fixture farm.
        assertSame(costs, BuildingUpgradeCostHelper.getBuildingUpgradeCosts(rebuilt));
        assertSame(levels, BuildingUpgradeCostHelper.getFullVariantLevelsForBuilding(rebuilt));
        assertEquals(10, costs.get("a").get(0).getCount());

        BuildingUpgradeCostHelper.clearCache();
        // After clearCache the cost is computed again from the rebuilt plan set, which gives 99.
        assertEquals(99, BuildingUpgradeCostHelper.getBuildingUpgradeCosts(rebuilt).get("a").get(0).getCount());
        assertNotSame(levels, BuildingUpgradeCostHelper.getFullVariantLevelsForBuilding(rebuilt));
        BuildingUpgradeCostHelper.clearCache();
    }
}
