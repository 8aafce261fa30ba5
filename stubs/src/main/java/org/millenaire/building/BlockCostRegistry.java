// Stand-in for Millénaire's BlockCostRegistry: the custom cost of placing certain blocks, keyed
// by block id, filled from the loaded content.
package org.millenaire.building;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class BlockCostRegistry {

    /** Block id -> what placing one of that block costs. Refilled on every content load. */
    public static final Map<String, BlockCost> COSTS = new LinkedHashMap<>();

    private BlockCostRegistry() {
    }

    public record BlockCost(int quantity, ResourceLocation costItem) {
    }
}
