// Stand-in for Millénaire's BuildingCostCalculator: the rule tables that turn a building's block
// palette into item costs, and the two steps the JEI plug-in probes: classifying one palette
// entry, and folding planks into logs afterwards.
package org.millenaire.building;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class BuildingCostCalculator {

    /** Vanilla blocks a building gets for free. */
    private static final Set<String> FREE_BLOCKS = Set.of(
            "minecraft:air",
            "minecraft:cave_air",
            "minecraft:dirt",
            "minecraft:grass_block",
            "minecraft:water");

    /** Millénaire blocks a building gets for free. */
    private static final Set<String> FREE_MILLENAIRE_BLOCKS = Set.of(
            "millenaire:path_dirt",
            "millenaire:path_gravel",
            "millenaire:path_sandstone");

    /** Mock (marker) blocks named as free; every other millenaire:mock_* block is free too. */
    private static final Set<String> FREE_MOCK_BLOCKS = Set.of(
            "millenaire:mock_soil",
            "millenaire:mock_spawn",
            "millenaire:mock_tree");

    private static final String MOCK_PREFIX = "millenaire:mock_";

    /** Block id -> the id its cost is counted under. */
    private static final Map<String, String> COST_ALIASES = Map.of(
            "minecraft:wall_torch", "minecraft:torch",
            "minecraft:water_cauldron", "minecraft:cauldron",
            "millenaire:wet_brick", "millenaire:mud_brick");

    /** Variant block id -> the full block it collapses to, where the suffix rule would miss. */
    private static final Map<String, String> VARIANT_OVERRIDES = Map.of(
            "minecraft:chiseled_stone_bricks", "minecraft:stone_bricks",
            "minecraft:cut_sandstone", "minecraft:sandstone",
            "minecraft:smooth_stone_slab", "minecraft:stone");

    /** Ids ending in a variant suffix that are blocks of their own. */
    private static final Set<String> NOT_VARIANTS = Set.of(
            "minecraft:cobblestone_wall",
            "minecraft:oak_fence_gate");

    /** Slab ids that cost half of their full block. */
    private static final Set<String> TILE_SLAB_HALF_COST = Set.of(
            "millenaire:gray_tile_slab",
            "millenaire:roof_tile_slab");

    /** Wood name -> its planks id. */
    private static final Map<String, String> WOOD_TYPES = Map.of(
            "anywood", "millenaire:anywood_planks",
            "birch", "minecraft:birch_planks",
            "crimson", "minecraft:crimson_planks",
            "dark_oak", "minecraft:dark_oak_planks",
            "oak", "minecraft:oak_planks",
            "spruce", "minecraft:spruce_planks",
            "warped", "minecraft:warped_planks");

    /** Wood name -> its log id, for woods whose log is not <namespace>:<wood>_log. */
    private static final Map<String, String> WOOD_LOG_ITEMS = Map.of(
            "crimson", "minecraft:crimson_stem",
            "warped", "minecraft:warped_stem");

    /** Wood name -> how many planks one log makes. */
    private static final Map<String, Integer> PLANKS_PER_LOG = Map.of(
            "anywood", 4,
            "birch", 4,
            "crimson", 4,
            "dark_oak", 4,
            "oak", 4,
            "spruce", 4,
            "warped", 4);

    /** Suffixes that mark a shape variant of a full block. */
    private static final String[] VARIANT_SUFFIXES = {"_stairs", "_slab", "_wall", "_fence", "_fence_gate"};

    private BuildingCostCalculator() {
    }

    /** One block of a building's palette: its id and block-state properties. */
    public record PaletteEntry(String blockId, Map<String, String> properties) {
    }

    /**
     * Adds count blocks of the entry to costs: free blocks (listed ones and any other mock block)
     * add nothing, an aliased block is counted under its alias.
     */
    public static void classifyAndAccumulate(PaletteEntry entry, int count, Map<ResourceLocation, Integer> costs) {
        if (entry == null || entry.blockId() == null || count <= 0 || costs == null) {
            return;
        }
        String blockId = entry.blockId().trim();
        if (FREE_BLOCKS.contains(blockId)
                || FREE_MILLENAIRE_BLOCKS.contains(blockId)
                || FREE_MOCK_BLOCKS.contains(blockId)
                || blockId.startsWith(MOCK_PREFIX)) {
            return;
        }
        ResourceLocation costId = ResourceLocation.tryParse(COST_ALIASES.getOrDefault(blockId, blockId));
        if (costId != null) {
            costs.merge(costId, count, Integer::sum);
        }
    }

    /**
     * Replaces each wood's planks with that wood's logs, ceil(planks / planks per log), keeping
     * the order of the entries.
     */
    public static void postProcess(Map<ResourceLocation, Integer> costs) {
        if (costs == null || costs.isEmpty()) {
            return;
        }
        Map<ResourceLocation, Integer> folded = new LinkedHashMap<>();
        for (Map.Entry<ResourceLocation, Integer> entry : costs.entrySet()) {
            String wood = woodOfPlanks(entry.getKey());
            int count = entry.getValue() != null ? entry.getValue() : 0;
            if (wood == null) {
                folded.merge(entry.getKey(), count, Integer::sum);
                continue;
            }
            int perLog = PLANKS_PER_LOG.getOrDefault(wood, 4);
            int logs = (count + perLog - 1) / perLog;
            folded.merge(logOf(wood, entry.getKey()), logs, Integer::sum);
        }
        costs.clear();
        costs.putAll(folded);
    }

    private static String woodOfPlanks(ResourceLocation id) {
        String text = id.toString();
        for (Map.Entry<String, String> wood : WOOD_TYPES.entrySet()) {
            if (wood.getValue().equals(text)) {
                return wood.getKey();
            }
        }
        return null;
    }

    private static ResourceLocation logOf(String wood, ResourceLocation planks) {
        String special = WOOD_LOG_ITEMS.get(wood);
        if (special != null) {
            return ResourceLocation.parse(special);
        }
        return ResourceLocation.fromNamespaceAndPath(planks.getNamespace(), wood + "_log");
    }
}
