/*
 * Checks three static helpers of BuildingLevelCostCategory: the variant-and-level suffix of a plan
 * id, the variant letter, and the filtered resource map of a level.
 */
package com.fendelin.millenairejeimm.jei.Runtime.buildingof;

import static com.fendelin.millenairejeimm.Fixture.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendelin.millenairejeimm.Fixture;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class BuildingLevelCostCategoryTest {

    @Test
    void suffixIsWhatFollowsTheSecondToLastUnderscore() {
        // silk_farm_b_2 has three underscores, and the part after the second-to-last one is b_2.
        // This keeps underscores inside the building name out of the suffix.
        assertEquals("b_2", BuildingLevelCostCategory.extractVariantAndLevelSuffix(id("norman/silk_farm_b_2")));
        assertEquals("a_all", BuildingLevelCostCategory.extractVariantAndLevelSuffix(id("norman/townhall_a_all")));
        // With fewer than two underscores the whole path is returned, even a path that starts with
        // an underscore.
        assertEquals("one_two", BuildingLevelCostCategory.extractVariantAndLevelSuffix(id("one_two")));
        assertEquals("_a", BuildingLevelCostCategory.extractVariantAndLevelSuffix(id("_a")));
        assertEquals("plain", BuildingLevelCostCategory.extractVariantAndLevelSuffix(id("plain")));
        // A null id gives an empty string.
        assertEquals("", BuildingLevelCostCategory.extractVariantAndLevelSuffix(null));
    }

    @Test
    void variantLetterIsTheUpperCasedSegmentBeforeTheLastUnderscoreElseA() {
        // The letter is the segment between the last two underscores, upper-cased: b becomes B,
        // and c in house_c_all becomes C.
        assertEquals("B", BuildingLevelCostCategory.extractVariantLetter(id("norman/silk_farm_b_1")));
        assertEquals("C", BuildingLevelCostCategory.extractVariantLetter(id("norman/house_c_all")));
        // With fewer than two underscores the letter defaults to A, so one_two does not give ONE.
        assertEquals("A", BuildingLevelCostCategory.extractVariantLetter(id("one_two")));
        assertEquals("A", BuildingLevelCostCategory.extractVariantLetter(id("plain")));
        assertEquals("A", BuildingLevelCostCategory.extractVariantLetter(null));
    }

    @Test
    void aggregationKeepsPositiveCountsOfKnownIdsInOrder() {
        // A LinkedHashMap is used because it keeps insertion order and allows the null key and
        // null value that the cases below need.
        Map<ResourceLocation, Integer> costs = new LinkedHashMap<>();
        costs.put(id("minecraft:oak_log"), 3);
        costs.put(null, 5);
        costs.put(id("minecraft:glass"), 0);
        costs.put(id("minecraft:ice"), -1);
        costs.put(id("minecraft:dirt"), null);
        costs.put(id("minecraft:cobblestone"), 2);
        Map<ResourceLocation, Integer> aggregated = BuildingLevelCostCategory.getAggregatedResources(Fixture.level(0, "x_a_0", costs));
        // Only entries with a non-null id and a count above zero survive, in their original order.
        // The null key, the 0, the -1 and the null count are all dropped.
        assertEquals(List.of(id("minecraft:oak_log"), id("minecraft:cobblestone")), List.copyOf(aggregated.keySet()));
        assertEquals(List.of(3, 2), List.copyOf(aggregated.values()));
        // A null level, or a level with no cost map, gives an empty map.
        assertTrue(BuildingLevelCostCategory.getAggregatedResources(null).isEmpty());
        assertTrue(BuildingLevelCostCategory.getAggregatedResources(Fixture.level(0, "x_a_0", null)).isEmpty());
    }
}
