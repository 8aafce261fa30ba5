/*
 * Writes plain-text encyclopedia sections listing Millenaire data that ordinary recipes hide:
 * point-based gathering goals, gathering-handler loot, fixed hunting drops, merchant stock,
 * building restock goods, cost rules, block substitutions and recipe bindings. Each package-level
 * append method adds a header, one tagged line per entry and a trailing blank line to the caller's
 * list. Private helpers format items and find the buildings and villagers tied to a tag or goal.
 * Private fields and static tables are read by reflection, and a probe reruns the cost
 * calculator's own classification to judge whether a substitution target still costs as itself.
 */
package com.fendelin.millenairejeimm.command;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
import com.fendelin.millenairejeim.helper.SafeReflectionHelper;
import com.fendelin.millenairejeim.jei.crafting.MillCraftingRecipeMaker;
import com.fendelin.millenairejeim.jei.crafting.type.base.IMillCraftingRecipe;
import com.fendelin.millenairejeim.util.MMLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;

import org.millenaire.building.BlockCostRegistry;
import org.millenaire.building.BuildingCostCalculator;
import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;
import org.millenaire.goal.GoalRegistry;
import org.millenaire.goal.VillagerGoal;
import org.millenaire.goal.gathering.GatheringGoal;
import org.millenaire.goal.gathering.GatheringType;
import org.millenaire.goal.impl.SpotGatheringGoal;
import org.millenaire.item.ItemHelper;

/**
 * 百科全书辅助模块：负责导出硬编码 SpotGatheringGoal (点位采集任务)、隐性掉落 (ImplicitLoot)、
 * 商人库存 (ForeignMerchantStock)、建筑补货 (GoodsRestock) 以及建筑方块成本规则 (Cost Rules) 及映射替换 (Block Substitutions)。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class MillenaireJeimmEncyclopediaHelper {

    // Mod id of the optional block-mapping add-on. It is checked against the loaded mod list
    // before any reflection, and it also names the config subfolder that the substitution audit
    // scans.
    private static final String MAPPING_MOD_ID = "millenairecostombuildingblockmapping";
    // Fully qualified name of the add-on's manager class. It is looked up only after the mod id is
    // confirmed loaded, so a missing add-on yields the Loaded: false status line without any
    // lookup attempt.
    private static final String MAPPING_CLASS = "com.fendelin.millenairecostombuildingblockmapping.mapping.BlockSubstitutionManager";

    // Holds only static members and is not meant to be instantiated.
    private MillenaireJeimmEncyclopediaHelper() {
    }

    // ==========================================
    // 1. 硬编码挖掘/点位 SpotGatheringGoal 采集任务探测
    // ==========================================

    /**
     * 已知硬编码 SpotGatheringGoal 的标记、行为说明与备用产出物品。
     */
    private static final Map<String, SpotMarkerMeta> KNOWN_SPOT_GOALS = Map.of(
            "millenaire:gather_silk", new SpotMarkerMeta(
                    "block=millenaire:silk_worm[age=3]",
                    "Harvest mature silkworm blocks in buildingTag=silkwormfarm",
                    "millenaire:silk"),
            "millenaire:gather_snails", new SpotMarkerMeta(
                    "block=millenaire:snail_soil[age=3]",
                    "Harvest mature snail_soil blocks in buildingTag=snailsfarm",
                    "minecraft:purple_dye"),
            "millenaire:gather_brick", new SpotMarkerMeta(
                    "block=millenaire:mud_brick",
                    "Collect dried mud_brick blocks in buildingTag=brickkiln",
                    "millenaire:mud_brick"),
            "millenaire:dry_brick", new SpotMarkerMeta(
                    "block=millenaire:wet_brick",
                    "Place wet_brick blocks for solar drying into mud_brick in buildingTag=brickkiln",
                    ""),
            "millenaire:harvest_sugar_cane", new SpotMarkerMeta(
                    "soil=sugarcane + block=minecraft:sugar_cane",
                    "Harvest grown sugar cane columns in buildingTag=sugarplantation",
                    "minecraft:sugar_cane"),
            "millenaire:plant_sugar_cane", new SpotMarkerMeta(
                    "soil=sugarcane",
                    "Plant minecraft:sugar_cane above sugarcane soil in buildingTag=sugarplantation",
                    ""));

    // Per-goal display data, keyed by full goal id in KNOWN_SPOT_GOALS. marker describes the block
    // or soil the goal looks for and note is the behavior text. fallbackOutputId is used only when
    // the goal's own stock item reads as null or air; an empty string there marks goals that place
    // or dry blocks and so report no output.
    private record SpotMarkerMeta(String marker, String note, String fallbackOutputId) {
    }

    // Emits one SPOT_GOAL line per registered goal that is a SpotGatheringGoal and skips every
    // other goal kind in the registry. A placeholder line is written when the registry is absent
    // or when no goal matches.
    static void appendHardcodedSpotGoals(List<String> lines) {
        lines.add("# ----------------- HARDCODED SPOT GATHERING GOALS -----------------");
        GoalRegistry goalRegistry = MillenaireAPIHelper.getGoalRegistry();
        // Both checks run before any iteration because getAllIds() is streamed below. The early
        // return still adds the blank separator, so section spacing matches the normal path.
        if (goalRegistry == null || goalRegistry.getAllIds() == null) {
            lines.add("[SPOT_GOAL:NONE|Unavailable] Reason: GoalRegistry not initialized");
            lines.add("");
            return;
        }

        // Fetched once outside the loop and reused for every goal's building and villager lookups.
        Collection<BuildingPlanSet> allBuildings = MillenaireAPIHelper.getAllBuildings();
        Collection<VillagerType> allVillagers = MillenaireAPIHelper.getAllVillagers();
        // Counts the written lines so the Empty placeholder can be emitted when the registry holds
        // goals but none of them are spot goals.
        int exported = 0;

        // Sorting by the id's text gives the same line order on every run, whatever the registry's
        // internal order. Null ids are dropped first so that toString cannot fail.
        List<ResourceLocation> sortedIds = goalRegistry.getAllIds().stream()
                .filter(Objects::nonNull)
                .sorted(Comparator.comparing(ResourceLocation::toString))
                .toList();

        for (ResourceLocation goalId : sortedIds) {
            VillagerGoal goal = goalRegistry.get(goalId);
            // The pattern match both filters and casts. Only spot goals carry the buildingTag,
            // stockSource, townhallLimit and stockItem fields that are read next.
            if (!(goal instanceof SpotGatheringGoal spotGoal)) {
                continue;
            }

            String idStr = goalId.toString();
            String locName = MillenaireLocalizeHelper.getGoalName(goalId.getPath()).getString();
            // These values are read by field name through the reflection helper, so a renamed
            // field leaves the value at the helper's fallback instead of stopping the export.
            String buildingTag = readStringField(spotGoal, "buildingTag");
            Object stockSourceObj = readField(spotGoal, "stockSource");
            // The stock source is printed through its toString, and UNKNOWN is used when the field
            // could not be read.
            String stockSource = stockSourceObj != null ? stockSourceObj.toString() : "UNKNOWN";
            // 0 is passed as the fallback, so a field that cannot be read shows as limit:0 in the
            // output.
            int townhallLimit = readIntField(spotGoal, "townhallLimit");

            // 通过 Supplier.get() 实时提取输出物品，取不到时回退到已知元数据
            Item stockItem = readSupplierItem(spotGoal, "stockItem");
            // Looked up by the full id string, e.g. millenaire:gather_silk. Goals outside this
            // table get no marker, no note and no fallback output.
            SpotMarkerMeta meta = KNOWN_SPOT_GOALS.get(idStr);
            // The fallback applies only when the live item is missing or air and the table lists a
            // non-empty id. For millenaire:dry_brick the fallback is empty, so its output stays
            // None.
            if ((stockItem == null || stockItem == Items.AIR) && meta != null && !meta.fallbackOutputId().isEmpty()) {
                stockItem = ItemHelper.resolve(meta.fallbackOutputId());
            }
            // formatItemCost receives the registry key and a count of 1. Air is treated like no
            // item, so placement goals show the None text instead of an air output.
            String outputStr = (stockItem != null && stockItem != Items.AIR)
                    ? MillenaireJeimmCommands.formatItemCost(BuiltInRegistries.ITEM.getKey(stockItem), 1)
                    : "None (block placement / drying)";

            // Without table metadata the marker is built from the building tag, e.g.
            // tag:brickkiln.
            String markerStr = meta != null ? meta.marker() : "tag:" + buildingTag;
            String noteStr = meta != null ? meta.note() : "Hardcoded Java SpotGatheringGoal";

            // 溯源匹配 PerformingVillagers 与 MatchingBuildings
            String matchingBuildings = findBuildingsByTag(allBuildings, buildingTag);
            // Villagers are matched by whether their goal list holds this exact goal id, while the
            // buildings above are matched by the goal's tag.
            String performingVillagers = findVillagersByGoal(allVillagers, goalId);

            // Each field has a fixed position in the format string, and the finished text passes
            // through the shared clean step before it is stored.
            lines.add(MillenaireJeimmCommands.clean(String.format(
                    "[SPOT_GOAL:%s|%s] BuildingTag: %s | Marker: %s | StockSource: %s(limit:%d) | Outputs: %s | MatchingBuildings: %s | PerformingVillagers: %s | Behavior: %s",
                    idStr, locName, buildingTag, markerStr, stockSource, townhallLimit, outputStr, matchingBuildings, performingVillagers, noteStr)));
            exported++;
        }

        // Tells a registry that holds no spot goals apart from an uninitialized registry, which
        // already returned earlier.
        if (exported == 0) {
            lines.add("[SPOT_GOAL:NONE|Empty] No SpotGatheringGoal registered");
        }
        lines.add("");
    }

    // ==========================================
    // 2. 隐性掉落 Implicit Loot、商人库存与建筑补货物品探测
    // ==========================================
    static void appendImplicitLootMerchantsAndRestock(List<String> lines) {
        lines.add("# ----------------- IMPLICIT LOOT, MERCHANTS & RESTOCK -----------------");
        
        // The registry may be null here. Unlike the spot section, this method does not stop,
        // because the hunting, merchant and restock subsections below do not use the registry.
        GoalRegistry goalRegistry = MillenaireAPIHelper.getGoalRegistry();
        Collection<BuildingPlanSet> allBuildings = MillenaireAPIHelper.getAllBuildings();
        Collection<VillagerType> allVillagers = MillenaireAPIHelper.getAllVillagers();

        // 2.1 语义化 gatherings.json 隐性掉落
        if (goalRegistry != null && goalRegistry.getGatheringGoals() != null) {
            // Goals lacking a type or a type id are dropped before sorting, so the comparator's
            // id().toString() call cannot hit null. Order is by goal id text.
            List<GatheringGoal> sortedGoals = goalRegistry.getGatheringGoals().stream()
                    .filter(g -> g != null && g.getGatheringType() != null && g.getGatheringType().id() != null)
                    .sorted(Comparator.comparing(g -> g.getGatheringType().id().toString()))
                    .toList();

            for (GatheringGoal gg : sortedGoals) {
                GatheringType type = gg.getGatheringType();
                // Handler ids are compared in lower case, so SLAUGHTER and slaughter dispatch the
                // same way. A null handler becomes the empty string and matches neither branch.
                String handler = type.handlerId() != null ? type.handlerId().toLowerCase(Locale.ROOT) : "";

                // Only the slaughter and fishing_inuit handlers produce lines; goals with any
                // other handler are passed over without output.
                if ("slaughter".equals(handler)) {
                    exportSlaughterGoal(lines, type, allBuildings, allVillagers);
                } else if ("fishing_inuit".equals(handler)) {
                    exportFishingInuitGoal(lines, type, allVillagers);
                }
            }
        }

        // 2.2 Inuit 狩猎掉落
        exportInuitHuntingDrops(lines);

        // 2.3 语义化 ForeignMerchantStock 商人交易库存配置
        exportForeignMerchantStocks(lines, allVillagers);

        // 2.4 语义化 Goods Restock 建筑补货库存配置
        exportGoodsRestockInventories(lines, allBuildings);

        // One blank line closes the whole section, after all four subsections.
        lines.add("");
    }

    // Builds one IMPLICIT_LOOT line for a slaughter gathering type from its handler parameters:
    // the animal, the building tag, the configured bonus drops and the expected vanilla death
    // drops for that animal.
    private static void exportSlaughterGoal(List<String> lines, GatheringType type, Collection<BuildingPlanSet> allBuildings, Collection<VillagerType> allVillagers) {
        ResourceLocation goalId = type.id();
        String locName = MillenaireLocalizeHelper.getGoalName(goalId.getPath()).getString();
        JsonObject params = type.handlerParams();

        // Missing params fall back to unknown and to an empty tag. These later render as the
        // vanilla-loot text and as None.
        String animalType = params != null ? GsonHelper.getAsString(params, "animalType", "unknown") : "unknown";
        String buildingTag = params != null ? GsonHelper.getAsString(params, "buildingTag", "") : "";
        
        List<String> bonusItems = new ArrayList<>();
        // bonusItems must be a JSON array, and entries that are not objects are skipped. Each
        // object contributes an item id and a percent chance that defaults to 100.
        if (params != null && params.has("bonusItems") && params.get("bonusItems").isJsonArray()) {
            for (JsonElement elem : params.getAsJsonArray("bonusItems")) {
                if (!elem.isJsonObject()) continue;
                JsonObject obj = elem.getAsJsonObject();
                String itemId = GsonHelper.getAsString(obj, "item", "");
                int chance = GsonHelper.getAsInt(obj, "chance", 100);
                Item resolved = ItemHelper.resolve(itemId);
                // The display name is used only when the id resolves to a real item; otherwise the
                // raw id is repeated. An entry with item minecraft:feather and chance 50 renders
                // as the id, then its name in parentheses, then @50%.
                String name = (resolved != null && resolved != Items.AIR) ? resolved.getDescription().getString() : itemId;
                bonusItems.add(itemId + "(" + name + ")@" + chance + "%");
            }
        }

        // The death drops come from a fixed lookup by animal id and are not read from loot tables.
        String vanillaDrops = getExpectedEntityDeathDrops(animalType);
        String matchingBuildings = findBuildingsByTag(allBuildings, buildingTag);
        String performingVillagers = findVillagersByGoal(allVillagers, goalId);

        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[IMPLICIT_LOOT:%s|%s] Handler: slaughter | Animal: %s | BuildingTag: %s | BonusItems: %s | PickupNearbyItems(3x2x3): %s | MatchingBuildings: %s | PerformingVillagers: %s",
                goalId, locName, animalType, buildingTag.isEmpty() ? "None" : buildingTag,
                bonusItems.isEmpty() ? "None" : String.join(", ", bonusItems),
                vanillaDrops, matchingBuildings, performingVillagers)));
    }

    // Builds one IMPLICIT_LOOT line for the fishing_inuit handler. Configured loot comes from
    // params, while the cod fallback and the bone block bonus are fixed in this line and not read
    // from params.
    private static void exportFishingInuitGoal(List<String> lines, GatheringType type, Collection<VillagerType> allVillagers) {
        ResourceLocation goalId = type.id();
        String locName = MillenaireLocalizeHelper.getGoalName(goalId.getPath()).getString();
        JsonObject params = type.handlerParams();

        List<String> lootList = new ArrayList<>();
        // Each loot object gives an item id and a count that defaults to 1. Ids that
        // ResourceLocation.tryParse rejects are dropped instead of being printed raw.
        if (params != null && params.has("loot") && params.get("loot").isJsonArray()) {
            for (JsonElement elem : params.getAsJsonArray("loot")) {
                if (!elem.isJsonObject()) continue;
                JsonObject obj = elem.getAsJsonObject();
                String itemId = GsonHelper.getAsString(obj, "item", "");
                int count = GsonHelper.getAsInt(obj, "count", 1);
                ResourceLocation rl = ResourceLocation.tryParse(itemId);
                if (rl != null) {
                    lootList.add(MillenaireJeimmCommands.formatItemCost(rl, count));
                }
            }
        }

        // Registry keys of the two vanilla items, each formatted with a count of 1.
        String boneBlockStr = MillenaireJeimmCommands.formatItemCost(BuiltInRegistries.ITEM.getKey(Items.BONE_BLOCK), 1);
        String codStr = MillenaireJeimmCommands.formatItemCost(BuiltInRegistries.ITEM.getKey(Items.COD), 1);
        String performingVillagers = findVillagersByGoal(allVillagers, goalId);

        // %% in the format string escapes the percent sign, so the output reads 25%.
        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[IMPLICIT_LOOT:%s|%s] Handler: fishing_inuit | ConfiguredLoot: %s | JavaHardcodedFallback: %s | JavaHardcodedBonus(25%%): %s | PerformingVillagers: %s",
                goalId, locName, lootList.isEmpty() ? "None" : String.join(", ", lootList), codStr, boneBlockStr, performingVillagers)));
    }

    // Writes four fixed JAVA_DROP lines. Only the item labels are resolved at run time; every
    // entity, quantity and condition is literal text.
    private static void exportInuitHuntingDrops(List<String> lines) {
        // If an id does not resolve, formatItemIdWithLoc prints it unchanged, so these lines still
        // appear when the item is absent.
        String seafoodId = "millenaire:seafood_raw";
        String wolfMeatId = "millenaire:wolfmeat_raw";
        String bearMeatId = "millenaire:bearmeat_raw";

        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[JAVA_DROP:millenaire:inuit_hunting_squid|Inuit Hunting: Squid] Source: InuitHuntingDropHandler | Entity: minecraft:squid | Output: %s | Chance: 10%% (1x) | Condition: ServerPlayer kill + learned(seafood_raw)", 
                formatItemIdWithLoc(seafoodId))));

        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[JAVA_DROP:millenaire:inuit_hunting_guardian|Inuit Hunting: Guardian] Source: InuitHuntingDropHandler | Entity: minecraft:guardian / minecraft:elder_guardian | Output: %s | Quantity: 2-3x (Guardian), 5-9x (Elder Guardian) | Condition: ServerPlayer kill + learned(seafood_raw)", 
                formatItemIdWithLoc(seafoodId))));

        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[JAVA_DROP:millenaire:inuit_hunting_wolf|Inuit Hunting: Wolf] Source: InuitHuntingDropHandler | Entity: minecraft:wolf | Output: %s | Quantity: 0-2x | Condition: ServerPlayer kill + learned(wolfmeat_raw)", 
                formatItemIdWithLoc(wolfMeatId))));

        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[JAVA_DROP:millenaire:inuit_hunting_polar_bear|Inuit Hunting: Polar Bear] Source: InuitHuntingDropHandler | Entity: minecraft:polar_bear | Output: %s | Quantity: 1-2x | Condition: LivingDropsEvent (any death)", 
                formatItemIdWithLoc(bearMeatId))));
    }

    // Lists each villager type that has a non-empty foreign merchant stock map, one MERCHANT_STOCK
    // line each, with its culture, the village types that include it and its sorted stock.
    private static void exportForeignMerchantStocks(List<String> lines, Collection<VillagerType> allVillagers) {
        // A null collection writes nothing, not even a placeholder line.
        if (allVillagers == null) {
            return;
        }

        // Sorted by villager id text. A null id sorts as the empty string, ahead of all named ids.
        List<VillagerType> merchants = allVillagers.stream()
                .filter(v -> v != null && v.foreignMerchantStock() != null && !v.foreignMerchantStock().isEmpty())
                .sorted(Comparator.comparing(v -> v.id() != null ? v.id().toString() : ""))
                .toList();

        for (VillagerType merchant : merchants) {
            String mId = merchant.id() != null ? merchant.id().toString() : "unknown";
            String mName = MillenaireLocalizeHelper.getVillagerName(merchant).getString();
            // The culture is printed as its raw value with its localized name in parentheses, or
            // as unknown when absent.
            String culture = merchant.culture() != null ? merchant.culture() + "(" + MillenaireLocalizeHelper.getCultureName(merchant.culture()).getString() + ")" : "unknown";

            // Stock entries are ordered by item id text after null item keys are removed. A null
            // quantity is printed as 1.
            String stockStr = merchant.foreignMerchantStock().entrySet().stream()
                    .filter(e -> e.getKey() != null)
                    .sorted(Map.Entry.comparingByKey(Comparator.comparing(ResourceLocation::toString)))
                    .map(e -> MillenaireJeimmCommands.formatItemCost(e.getKey(), e.getValue() != null ? e.getValue() : 1))
                    .collect(Collectors.joining(", "));

            // Village types come from the API helper, and a null or empty result marks the
            // merchant as Wandering / None. A village without a name falls back to its id path.
            List<VillageType> villages = MillenaireAPIHelper.getVillageFormVillager(merchant);
            String villageStr = (villages != null && !villages.isEmpty())
                    ? villages.stream().map(v -> v.id() + "(" + (v.name() != null ? v.name() : v.id().getPath()) + ")").collect(Collectors.joining(", "))
                    : "Wandering / None";

            lines.add(MillenaireJeimmCommands.clean(String.format(
                    "[MERCHANT_STOCK:%s|%s] Culture: %s | Villages: %s | Stock: %s",
                    mId, mName, culture, villageStr, stockStr)));
        }
    }

    // Lists each building plan set that has starting goods as a RESTOCK_INVENTORY line, including
    // whether it is a lone building and each good's probability and counts.
    private static void exportGoodsRestockInventories(List<String> lines, Collection<BuildingPlanSet> allBuildings) {
        if (allBuildings == null) {
            return;
        }

        // The sort key is the id text, or the bare building id when the plan set has no id.
        List<BuildingPlanSet> buildingsWithRestock = allBuildings.stream()
                .filter(b -> b != null && b.startingGoods() != null && !b.startingGoods().isEmpty())
                .sorted(Comparator.comparing(b -> b.id() != null ? b.id().toString() : b.buildingId()))
                .toList();

        for (BuildingPlanSet building : buildingsWithRestock) {
            // Without an id, the label is built as culture:buildingId.
            String bId = building.id() != null ? building.id().toString() : building.culture() + ":" + building.buildingId();
            String bName = MillenaireLocalizeHelper.getBuildingName(building).getString();
            // Buildings with no culture are shown as common.
            String culture = building.culture() != null ? building.culture() + "(" + MillenaireLocalizeHelper.getCultureName(building.culture()).getString() + ")" : "common";
            
            List<VillageType> villages = MillenaireAPIHelper.getVillageFormBuilding(building);
            // A building counts as lone when its category is lone in any letter case, or when any
            // village type that uses it is flagged as a lone building.
            boolean isLone = "lone".equalsIgnoreCase(building.category()) || (villages != null && villages.stream().anyMatch(VillageType::loneBuilding));

            String goodsStr = building.startingGoods().stream()
                    .filter(Objects::nonNull)
                    .map(sg -> {
                        // Each good is resolved to an item. Unresolved ids stay in the output with
                        // an UNRESOLVED tag, so broken entries remain visible.
                        Item resolved = ItemHelper.resolve(sg.item());
                        String label;
                        if (resolved != null && resolved != Items.AIR) {
                            ResourceLocation rl = BuiltInRegistries.ITEM.getKey(resolved);
                            label = rl + "(" + resolved.getDescription().getString() + ")";
                        } else {
                            label = sg.item() + "(UNRESOLVED)";
                        }
                        // Probability is printed with two decimals, e.g. 0.5 becomes prob=0.50,
                        // followed by the fixed and random counts.
                        return String.format("%s[prob=%.2f,fixed=%d,rand=%d]", label, sg.probability(), sg.fixedNumber(), sg.randomNumber());
                    })
                    .collect(Collectors.joining(", "));

            lines.add(MillenaireJeimmCommands.clean(String.format(
                    "[RESTOCK_INVENTORY:%s|%s] Source: GoodsRestockHelper | Culture: %s | Category: %s | LoneBuilding: %b | StartingGoods: %s",
                    bId, bName, culture, building.category(), isLone, goodsStr)));
        }
    }

    // ==========================================
    // 3. 静态成本规则 Cost Rules，成本覆写 Substitutions 以及配置审计
    // ==========================================
    static void appendCostRulesAndSubstitutions(List<String> lines) {
        // The three subsections run in this order: calculator rules, registry entries, then live
        // substitutions with the config audit.
        lines.add("# ----------------- COST RULES & ACTIVE SUBSTITUTIONS -----------------");
        exportBuildingCostCalculatorRules(lines);
        exportBlockCostRegistryEntries(lines);
        exportBlockSubstitutionsAndConfigAudit(lines);
        lines.add("");
    }

    // Reads the calculator's private static tables by name and prints them as COST_RULE lines.
    // Rules that live in code rather than in tables are written as fixed descriptive text.
    private static void exportBuildingCostCalculatorRules(List<String> lines) {
        // Each read passes null as the default, so a missing or renamed field shows as count 0 or
        // None instead of stopping the export.
        Set<String> freeBlocks = readStaticField(BuildingCostCalculator.class, "FREE_BLOCKS", Set.class);
        Set<String> freeMillBlocks = readStaticField(BuildingCostCalculator.class, "FREE_MILLENAIRE_BLOCKS", Set.class);
        Set<String> freeMockBlocks = readStaticField(BuildingCostCalculator.class, "FREE_MOCK_BLOCKS", Set.class);
        Map<String, String> costAliases = readStaticField(BuildingCostCalculator.class, "COST_ALIASES", Map.class);
        Map<String, String> variantOverrides = readStaticField(BuildingCostCalculator.class, "VARIANT_OVERRIDES", Map.class);
        Set<String> notVariants = readStaticField(BuildingCostCalculator.class, "NOT_VARIANTS", Set.class);
        Set<String> tileSlabHalfCost = readStaticField(BuildingCostCalculator.class, "TILE_SLAB_HALF_COST", Set.class);
        Map<String, String> woodTypes = readStaticField(BuildingCostCalculator.class, "WOOD_TYPES", Map.class);
        Map<String, String> woodLogItems = readStaticField(BuildingCostCalculator.class, "WOOD_LOG_ITEMS", Map.class);
        Map<String, Integer> planksPerLog = readStaticField(BuildingCostCalculator.class, "PLANKS_PER_LOG", Map.class);
        // The suffixes are held in an array and are joined in array order, unlike the sets and
        // maps, which are sorted.
        String[] variantSuffixes = readStaticField(BuildingCostCalculator.class, "VARIANT_SUFFIXES", String[].class);

        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[COST_RULE:FREE_BLOCKS|Vanilla Free Blocks] Count: %d | Blocks: %s",
                freeBlocks != null ? freeBlocks.size() : 0, joinSorted(freeBlocks))));

        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[COST_RULE:FREE_MILLENAIRE_BLOCKS|Millenaire Free Blocks] Count: %d | Blocks: %s",
                freeMillBlocks != null ? freeMillBlocks.size() : 0, joinSorted(freeMillBlocks))));

        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[COST_RULE:FREE_MOCK_BLOCKS|Mock Marker Free Blocks] Count: %d | Explicit: %s | Fallback: All unrecognized millenaire:mock_* are free; " +
                "Exceptions: millenaire:mock_chest=8x anywood_planks, millenaire:mock_marker(type=torch->oak_planks/4, type=furnace->8x cobblestone)",
                freeMockBlocks != null ? freeMockBlocks.size() : 0, joinSorted(freeMockBlocks))));

        // This line and the folding descriptions below are literal text; no field feeds them.
        lines.add(MillenaireJeimmCommands.clean(
                "[COST_RULE:BRICK_COLOR_COLLAPSE|Painted/Decorated Brick Folding] " +
                "Rules: millenaire:painted_brick_* (16 colors) -> 1x millenaire:painted_brick_white; " +
                "millenaire:decorated_brick_* (16 colors) -> 1x millenaire:decorated_brick_white"));

        // Aliases and the other maps are printed as key -> value pairs, sorted by key text.
        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[COST_RULE:COST_ALIASES|Direct Cost Aliases] Aliases: %s | TileSlabHalfCost(prefix->fullBlock): %s",
                formatSortedMap(costAliases), joinSorted(tileSlabHalfCost))));

        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[COST_RULE:VARIANT_COLLAPSE|Variant Collapse Rules] Suffixes: %s | Overrides: %s | NotVariants: %s | " +
                "BuiltInStoneFolding: mossy_stone_brick*->mossy_stone_bricks, mossy_cobblestone*->mossy_cobblestone, stone*/smooth_stone*->stone, cobblestone*->cobblestone, stone_brick*->stone_bricks | " +
                "MiscFolding: glass_pane->glass(ceil(n*6/16)), *_bed->3 white_wool + 3 anywood_planks, furnace->8 cobblestone, oak_beam->4 oak_planks, wooden_bars_dark->4 spruce_planks, stairs_steep_stonebrick->stone",
                variantSuffixes != null ? String.join(", ", variantSuffixes) : "None",
                formatSortedMap(variantOverrides),
                joinSorted(notVariants))));

        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[COST_RULE:WOOD_COLLAPSE|Wood & Anywood Folding] " +
                "PlanksToLogs(postProcess): millenaire:anywood_planks -> millenaire:anywood_log (ceil/4), <wood>_planks -> log | " +
                "WoodTypes: %s | SpecialLogs: %s | PlanksPerLog: %s",
                formatSortedMap(woodTypes),
                formatSortedMap(woodLogItems),
                formatSortedMap(planksPerLog))));
    }

    // Prints the registry's COSTS map as one line, sorted by key, with each entry shown as key ->
    // quantity x cost item.
    private static void exportBlockCostRegistryEntries(List<String> lines) {
        Map<String, Object> costs = readStaticField(BlockCostRegistry.class, "COSTS", Map.class);
        // A missing or empty map still yields a line with Count: 0, so the section keeps the same
        // shape.
        if (costs == null || costs.isEmpty()) {
            lines.add("[COST_RULE:BLOCK_COST_REGISTRY|Custom BlockCostRegistry] Count: 0 | Entries: None");
            return;
        }

        String entries = costs.entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .map(e -> {
                    Object val = e.getValue();
                    // Values that are BlockCost records show quantity and item; e.g. quantity 4 of
                    // minecraft:stone gives 4x minecraft:stone. Any other value falls back to its
                    // toString.
                    if (val instanceof BlockCostRegistry.BlockCost bc) {
                        return e.getKey() + " -> " + bc.quantity() + "x " + bc.costItem();
                    }
                    return e.getKey() + " -> " + val;
                })
                .collect(Collectors.joining(", "));

        lines.add(MillenaireJeimmCommands.clean(String.format(
                "[COST_RULE:BLOCK_COST_REGISTRY|Custom BlockCostRegistry] Count: %d | Entries: %s",
                costs.size(), entries)));
    }

    // Reports the mapping add-on's live substitution maps when the mod and its manager class are
    // present. It then audits the add-on's config files on disk, whether or not the mod loaded.
    private static void exportBlockSubstitutionsAndConfigAudit(List<String> lines) {
        boolean loaded = ModList.get().isLoaded(MAPPING_MOD_ID);
        // The class lookup is skipped when the mod is absent, so the manager class is only looked
        // up when the add-on is loaded.
        Class<?> managerClass = loaded ? SafeReflectionHelper.findClass(MAPPING_CLASS) : null;

        if (!loaded || managerClass == null) {
            lines.add(MillenaireJeimmCommands.clean(String.format(
                    "[SUBSTITUTION_STATUS:%s|BlockSubstitutionManager] Loaded: false | LiveGlobalRules: 0 | LiveCultureRules: 0",
                    MAPPING_MOD_ID)));
        } else {
            // One probe is built for this export and shared across all global and culture lines,
            // so its reflective lookups run once.
            CalculatorProbe probe = new CalculatorProbe();

            // Both maps are read from the manager's static fields. Their value type is not known
            // here, so readResultBaseItem and readResultCost inspect each value reflectively.
            Map<Item, ?> globalMap = readStaticField(managerClass, "GLOBAL_ITEM_SUBSTITUTION_MAP", Map.class);
            Map<String, Map<Item, ?>> cultureMaps = readStaticField(managerClass, "CULTURE_ITEM_SUBSTITUTION_MAPS", Map.class);

            // The counts are map sizes: the number of global rules, and the number of culture
            // scopes rather than the rules inside them.
            lines.add(MillenaireJeimmCommands.clean(String.format(
                    "[SUBSTITUTION_STATUS:%s|BlockSubstitutionManager] Loaded: true | LiveGlobalRules: %d | LiveCultureScopes: %d",
                    MAPPING_MOD_ID,
                    globalMap != null ? globalMap.size() : 0,
                    cultureMaps != null ? cultureMaps.size() : 0)));

            if (globalMap != null) {
                // Entries are sorted by the target item's registry key text so that the output
                // order does not change between runs. Null keys are removed first because getKey
                // needs an item.
                globalMap.entrySet().stream()
                        .filter(e -> e.getKey() != null)
                        .sorted(Comparator.comparing(e -> BuiltInRegistries.ITEM.getKey(e.getKey()).toString()))
                        .forEach(e -> lines.add(formatLiveSubstitutionLine("GLOBAL", e.getKey(), e.getValue(), probe)));
            }

            if (cultureMaps != null) {
                // Culture scopes are ordered by name, then each scope's entries by item key. A
                // null inner map is skipped.
                cultureMaps.entrySet().stream()
                        .sorted(Map.Entry.comparingByKey())
                        .forEach(scopeEntry -> {
                            String culture = scopeEntry.getKey();
                            Map<Item, ?> map = scopeEntry.getValue();
                            if (map == null) {
                                return;
                            }
                            map.entrySet().stream()
                                    .filter(e -> e.getKey() != null)
                                    .sorted(Comparator.comparing(e -> BuiltInRegistries.ITEM.getKey(e.getKey()).toString()))
                                    .forEach(e -> lines.add(formatLiveSubstitutionLine(culture, e.getKey(), e.getValue(), probe)));
                        });
            }
        }

        // Runs even when the mod is not loaded, so config files left on disk are still audited.
        auditSubstitutionConfigDirectory(lines);
    }

    // Formats one live rule: the target item, its base substitute with cost, and the probe's
    // verdict on whether the calculator still charges the target as itself.
    private static String formatLiveSubstitutionLine(String scope, Item targetItem, Object resultObj, CalculatorProbe probe) {
        ResourceLocation targetId = BuiltInRegistries.ITEM.getKey(targetItem);
        String targetName = targetItem.getDescription().getString();

        // The result object's type is not known at compile time, so base item and cost are read by
        // accessor method or by field name.
        Item baseItem = readResultBaseItem(resultObj);
        int cost = readResultCost(resultObj);

        // An unreadable base item prints as UNKNOWN with the cost, e.g. UNKNOWN(x2).
        String baseStr = (baseItem != null && baseItem != Items.AIR)
                ? MillenaireJeimmCommands.formatItemCost(BuiltInRegistries.ITEM.getKey(baseItem), cost)
                : "UNKNOWN(x" + cost + ")";

        String status = probe.diagnoseTarget(targetId);
        // Global rules use the SUBSTITUTION_GLOBAL tag, while culture rules embed their scope name
        // between SUBSTITUTION_CULTURE and the target id.
        String prefix = "GLOBAL".equals(scope) ? "[SUBSTITUTION_GLOBAL:" : "[SUBSTITUTION_CULTURE:" + scope + ":";
        return MillenaireJeimmCommands.clean(String.format(
                "%s%s|%s] BaseSubstitute: %s | CalculatorStatus: %s",
                prefix, targetId, targetName, baseStr, status));
    }

    // Walks the add-on's config folder recursively, sorts all .json files by path and audits each
    // one with a shared probe. An absent folder writes nothing.
    private static void auditSubstitutionConfigDirectory(List<String> lines) {
        Path configDir = FMLPaths.CONFIGDIR.get().resolve(MAPPING_MOD_ID);
        if (!Files.isDirectory(configDir)) {
            return;
        }

        // This probe is separate from the live-map probe because the audit can run without the mod
        // loaded.
        CalculatorProbe probe = new CalculatorProbe();
        // try-with-resources closes the directory stream that Files.walk opens.
        try (Stream<Path> walk = Files.walk(configDir)) {
            List<Path> jsonFiles = walk
                    .filter(Files::isRegularFile)
                    .filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                    .sorted()
                    .toList();

            for (Path jsonPath : jsonFiles) {
                String fileName = jsonPath.getFileName().toString();
                // The scope comes from the file name: global.json in any letter case maps to
                // GLOBAL, and culture_a.json becomes culture_a. The extension filter ignores case
                // and the stripped suffix is always five characters, so Foo.JSON becomes Foo.
                String scope = "global.json".equalsIgnoreCase(fileName)
                        ? "GLOBAL"
                        : fileName.substring(0, fileName.length() - ".json".length());
                // The path relative to the config folder is what appears in the output, so nested
                // files show as subfolder/name.json.
                auditSingleConfigFile(lines, configDir.relativize(jsonPath).toString(), scope, jsonPath, probe);
            }
        } catch (Exception e) {
            // A failure while walking the folder produces a single error line and ends the audit.
            // Errors inside one file are caught separately in auditSingleConfigFile.
            lines.add(MillenaireJeimmCommands.clean(
                    "[SUBSTITUTION_CONFIG_AUDIT:ERROR|Config Directory Scan Failed] Error: " + e.getMessage()));
        }
    }

    // Parses one config file and writes lines only for problems. An INVALID line is written when
    // the base or a target is not a registered item, and a DEAD line when the probe says the
    // target no longer costs as itself. Valid, active rules produce no output.
    private static void auditSingleConfigFile(List<String> lines, String relFile, String scope, Path jsonPath, CalculatorProbe probe) {
        try {
            String raw = Files.readString(jsonPath, StandardCharsets.UTF_8);
            JsonElement parsed = JsonParser.parseString(raw);
            // Files whose root is not an object, or that lack a substitutions array, are skipped
            // without any line.
            if (!parsed.isJsonObject()) {
                return;
            }

            JsonObject root = parsed.getAsJsonObject();
            if (!root.has("substitutions") || !root.get("substitutions").isJsonArray()) {
                return;
            }

            for (JsonElement elem : root.getAsJsonArray("substitutions")) {
                if (!elem.isJsonObject()) continue;
                JsonObject obj = elem.getAsJsonObject();

                // Entries without a base id or without a target key are skipped.
                String baseId = GsonHelper.getAsString(obj, "base", "");
                if (baseId.isEmpty() || !obj.has("target")) continue;

                // Base validity is computed once and reused for every target of the entry.
                boolean baseValid = isRegisteredItem(baseId);
                JsonElement targetElem = obj.get("target");

                // target 可以是单个 id、[id, 数量] 形式，或由二者组成的数组
                List<String> targetIds = new ArrayList<>();
                // Worked cases: a target of minecraft:stone yields one id; [minecraft:stone, 4] is
                // read as id plus count and yields only minecraft:stone; [a, b] fails the number
                // check and yields both; [[a, 2], b] yields a and b.
                if (targetElem.isJsonArray()) {
                    JsonArray arr = targetElem.getAsJsonArray();
                    // The pair form needs a primitive first element and a numeric second one. Only
                    // then is the count dropped and a single id kept.
                    if (arr.size() >= 2 && arr.get(0).isJsonPrimitive() && arr.get(1).isJsonPrimitive()
                            && arr.get(1).getAsJsonPrimitive().isNumber()) {
                        targetIds.add(arr.get(0).getAsString());
                    } else {
                        for (JsonElement t : arr) {
                            extractConfigTargetId(t, targetIds);
                        }
                    }
                } else {
                    extractConfigTargetId(targetElem, targetIds);
                }

                for (String targetId : targetIds) {
                    boolean targetValid = isRegisteredItem(targetId);
                    // An invalid line is written for each failing target, and the continue skips
                    // the probe for that target.
                    if (!baseValid || !targetValid) {
                        lines.add(MillenaireJeimmCommands.clean(String.format(
                                "[SUBSTITUTION_CONFIG_INVALID:%s|%s] Scope: %s | File: %s | Base: %s(valid=%b) | Target: %s(valid=%b) | Reason: Resolved to Items.AIR",
                                targetId, baseId, scope, relFile, baseId, baseValid, targetId, targetValid)));
                        continue;
                    }

                    // The id already parsed inside isRegisteredItem; it is parsed again here to
                    // hand a ResourceLocation to the probe.
                    ResourceLocation targetRl = ResourceLocation.tryParse(targetId);
                    if (targetRl != null) {
                        String diag = probe.diagnoseTarget(targetRl);
                        // Only the exact verdict ACTIVE suppresses output. Any other verdict text
                        // becomes the Reason, e.g. DEAD_FREE_BLOCK or DEAD_PREFOLDED_TO(...).
                        if (!"ACTIVE".equals(diag)) {
                            lines.add(MillenaireJeimmCommands.clean(String.format(
                                    "[SUBSTITUTION_CONFIG_DEAD:%s|%s] Scope: %s | File: %s | Base: %s | Reason: %s",
                                    targetId, baseId, scope, relFile, baseId, diag)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Read, parse or format errors in one file yield a Parse Error line naming that file,
            // and the directory loop moves on to the next file.
            lines.add(MillenaireJeimmCommands.clean(
                    "[SUBSTITUTION_CONFIG_AUDIT:" + relFile + "|Parse Error] Error: " + e.getMessage()));
        }
    }

    // Accepts a bare id, or an array whose first element is the id, e.g. [minecraft:stone, 2].
    // Objects, nulls and empty arrays add nothing.
    private static void extractConfigTargetId(JsonElement elem, List<String> out) {
        if (elem == null) {
            return;
        }
        if (elem.isJsonPrimitive()) {
            out.add(elem.getAsString());
        } else if (elem.isJsonArray() && elem.getAsJsonArray().size() >= 1
                && elem.getAsJsonArray().get(0).isJsonPrimitive()) {
            out.add(elem.getAsJsonArray().get(0).getAsString());
        }
    }

    // Returns true only for a parseable id that maps to a registered item other than air.
    // Malformed ids and unknown ids both return false.
    private static boolean isRegisteredItem(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null) {
            return false;
        }
        return BuiltInRegistries.ITEM.getOptional(rl).filter(i -> i != Items.AIR).isPresent();
    }

    /**
     * 通过反射调用 BuildingCostCalculator 的内部分类与后处理逻辑，判断某目标物品的成本是否会被折叠或免费。
     */
    private static final class CalculatorProbe {

        /**
         * Reflective handle on the calculator's palette entry constructor, which takes an id
         * string and a property map.
         */
        private Constructor<?> paletteCtor;
        /**
         * classifyAndAccumulate(entry, count, costs) adds the entry's cost into the given map.
         */
        private Method classifyMethod;
        /**
         * postProcess(costs) applies the calculator's folding over the accumulated map.
         */
        private Method postProcessMethod;
        /**
         * True only when all three handles were found. When false, every diagnosis returns
         * ACTIVE(unprobed) straight away.
         */
        private boolean ready;

        /**
         * Looks up the nested PaletteEntry class by its binary name, then the constructor and both
         * methods with their exact parameter types. A missing class leaves ready false and skips
         * the other lookups.
         */
        CalculatorProbe() {
            Class<?> paletteClass = SafeReflectionHelper.findClass("org.millenaire.building.BuildingCostCalculator$PaletteEntry");
            if (paletteClass == null) {
                this.ready = false;
                return;
            }
            this.paletteCtor = SafeReflectionHelper.findConstructor(paletteClass, String.class, Map.class);
            this.classifyMethod = SafeReflectionHelper.findMethod(BuildingCostCalculator.class, "classifyAndAccumulate", paletteClass, int.class, Map.class);
            this.postProcessMethod = SafeReflectionHelper.findMethod(BuildingCostCalculator.class, "postProcess", Map.class);
            this.ready = paletteCtor != null && classifyMethod != null && postProcessMethod != null;
        }

        /**
         * Feeds a single block of the target id, with no properties, through the same
         * classify-then-postProcess steps the calculator uses. It then names the result: the
         * target unchanged, free, or folded into other items.
         */
        String diagnoseTarget(ResourceLocation targetId) {
            if (!ready || targetId == null) {
                return "ACTIVE(unprobed)";
            }
            try {
                // The empty property map means rules that depend on block state see no properties
                // for the target.
                Object entry = SafeReflectionHelper.newInstance(paletteCtor, targetId.toString(), Map.of());
                if (entry == null) {
                    return "ACTIVE(probe_error)";
                }

                // LinkedHashMap keeps insertion order, so the folded list below prints in the
                // order costs were accumulated.
                Map<ResourceLocation, Integer> costs = new LinkedHashMap<>();
                // Passes a null receiver, as for static methods. The count of 1 means one block,
                // so any cost reported is per block.
                SafeReflectionHelper.invokeMethod(null, classifyMethod, entry, 1, costs);
                SafeReflectionHelper.invokeMethod(null, postProcessMethod, costs);

                // An empty map after postProcess means the calculator charges nothing for this
                // block.
                if (costs.isEmpty()) {
                    return "DEAD_FREE_BLOCK";
                }
                // ACTIVE only when the sole remaining cost is the target itself, e.g. a map of
                // {minecraft:stone=1} for target minecraft:stone.
                if (costs.size() == 1 && costs.containsKey(targetId)) {
                    return "ACTIVE";
                }
                // Any other map is reported with its contents; e.g. a target that became two
                // planks reads DEAD_PREFOLDED_TO(2x minecraft:oak_planks).
                String folded = costs.entrySet().stream()
                        .map(e -> e.getValue() + "x " + e.getKey())
                        .collect(Collectors.joining(", "));
                return "DEAD_PREFOLDED_TO(" + folded + ")";
            } catch (Throwable t) {
                // Failures are logged with the target and mapped to ACTIVE(probe_error), so a
                // probe fault does not stop the export.
                MMLog.warn("[JEImm百科诊断] 建筑方块成本诊断反射执行失败 ({}): {}", "[JEImm Encyclopedia] Building cost probe failed ({}): {}", "[Encyclopédie JEImm] Échec de la sonde de coût ({}) : {}", targetId, t.getMessage());
                return "ACTIVE(probe_error)";
            }
        }
    }

    // ==========================================
    // 4. 配方与目标运行时绑定 Recipe Runtime Bindings
    // ==========================================

    private record RecipeBindingRow(
            String primaryOutputKey,
            String category,
            String goalId,
            String handlerId,
            String line) {
    }

    /**
     * 汇总 crafting、spot_gathering、custom 三类配方及其建筑与村民绑定，排序后输出。
     */
    static void appendRecipeAndGoalBindings(List<String> lines) {
        lines.add("# ----------------- RECIPE & GOAL RUNTIME BINDINGS -----------------");
        // This value is passed to the custom recipe query below even when it is null.
        GoalRegistry goalRegistry = MillenaireAPIHelper.getGoalRegistry();

        // Rows from all three sources are collected first and sorted together, so recipes
        // interleave by output.
        List<RecipeBindingRow> rows = new ArrayList<>();
        if (goalRegistry != null) {
            // The category is a fixed label per source. It becomes part of both the sort key and
            // the output line.
            for (IMillCraftingRecipe recipe : MillCraftingRecipeMaker.initStandardCraftingRecipes(goalRegistry)) {
                addRecipeBindingRow(rows, "crafting", recipe);
            }
            for (IMillCraftingRecipe recipe : MillCraftingRecipeMaker.getSpotGatheringRecipes(goalRegistry)) {
                addRecipeBindingRow(rows, "spot_gathering", recipe);
            }
        }
        for (IMillCraftingRecipe recipe : MillCraftingRecipeMaker.getCustomGoalRecipes(goalRegistry)) {
            addRecipeBindingRow(rows, "custom", recipe);
        }

        // With no rows, the message tells an uninitialized registry apart from an initialized one
        // that produced nothing.
        if (rows.isEmpty()) {
            lines.add(goalRegistry == null
                    ? "[RECIPE:NONE|Unavailable] Reason: GoalRegistry not initialized"
                    : "[RECIPE:NONE|Empty] Reason: No resolved crafting, spot_gathering, or custom recipes");
            lines.add("");
            return;
        }

        // Sorting by primary output id, then category, goal id and handler id keeps lines for the
        // same output together and breaks ties the same way on every run.
        rows.sort(Comparator.comparing(RecipeBindingRow::primaryOutputKey)
                .thenComparing(RecipeBindingRow::category)
                .thenComparing(RecipeBindingRow::goalId)
                .thenComparing(RecipeBindingRow::handlerId));
        for (RecipeBindingRow row : rows) {
            lines.add(row.line());
        }
        lines.add("");
    }

    // Turns one recipe into a row holding the pre-formatted output line plus the keys used for
    // sorting. Null recipes are ignored.
    private static void addRecipeBindingRow(List<RecipeBindingRow> rows, String category, IMillCraftingRecipe recipe) {
        if (recipe == null) {
            return;
        }
        // Falls back to millenaire: plus the goal key, or millenaire:unknown when both the id and
        // the key are absent.
        String goalId = recipe.getId() != null
                ? recipe.getId().toString()
                : "millenaire:" + (recipe.getGoalKey() != null ? recipe.getGoalKey() : "unknown");
        // Blank strings are treated like null for the handler and tag fields, so the line shows
        // unknown or None.
        String handlerId = (recipe.getHandlerId() != null && !recipe.getHandlerId().isBlank())
                ? recipe.getHandlerId() : "unknown";

        String buildingTag = (recipe.getBuildingTag() != null && !recipe.getBuildingTag().isBlank())
                ? recipe.getBuildingTag() : "None";
        String requiredTag = (recipe.getRequiredTag() != null && !recipe.getRequiredTag().isBlank())
                ? recipe.getRequiredTag() : "None";

        String inputsStr = formatRecipeInputs(recipe.getInputs());

        // Empty stacks are dropped and the rest are sorted by registry id text, which makes the
        // first element the recipe's primary output.
        List<ItemStack> sortedOutputs = recipe.getOutputs() != null
                ? recipe.getOutputs().stream()
                .filter(s -> s != null && !s.isEmpty())
                .sorted(Comparator.comparing(s -> String.valueOf(BuiltInRegistries.ITEM.getKey(s.getItem()))))
                .toList()
                : List.of();

        // Recipes without outputs get ~ as their key. That character sorts after letters and
        // digits, so those rows land after ones keyed by ordinary ids such as minecraft:stone.
        String primaryOutputKey = sortedOutputs.isEmpty()
                ? "~"
                : String.valueOf(BuiltInRegistries.ITEM.getKey(sortedOutputs.get(0).getItem()));

        // Each output shows count, id and display name, e.g. 3x minecraft:stone followed by its
        // name in parentheses.
        String outputsStr = sortedOutputs.isEmpty() ? "None"
                : sortedOutputs.stream()
                .map(s -> s.getCount() + "x "
                        + BuiltInRegistries.ITEM.getKey(s.getItem())
                        + "(" + s.getItem().getDescription().getString() + ")")
                .collect(Collectors.joining(", "));

        // 调用 getAssociatedBuildingIds() 动态展开匹配的建筑及其名称
        String resolvedBuildingsStr = (recipe.getAssociatedBuildingIds() != null && !recipe.getAssociatedBuildingIds().isEmpty())
                ? recipe.getAssociatedBuildingIds().stream()
                .filter(Objects::nonNull)
                .distinct()
                .sorted(Comparator.comparing(b -> b.id() != null ? b.id().toString() : String.valueOf(b.buildingId())))
                .map(b -> b.id() + "(" + MillenaireLocalizeHelper.getBuildingName(b).getString() + ")")
                .collect(Collectors.joining(", "))
                : "None";
        
        // The stream still joins to an empty string when every element was null, so the None
        // fallback is applied again.
        if (resolvedBuildingsStr.isEmpty()) {
            resolvedBuildingsStr = "None";
        }

        // 展开执行该配方的村民类型及其名称
        String performingVillagersStr = (recipe.getVillagerTypes() != null && !recipe.getVillagerTypes().isEmpty())
                ? recipe.getVillagerTypes().stream()
                .filter(Objects::nonNull)
                .distinct()
                .sorted(Comparator.comparing(v -> v.id() != null ? v.id().toString() : ""))
                .map(v -> v.id() + "(" + MillenaireLocalizeHelper.getVillagerName(v).getString() + ")")
                .collect(Collectors.joining(", "))
                : "None";
        
        // As above, a list holding only nulls joins to an empty string.
        if (performingVillagersStr.isEmpty()) {
            performingVillagersStr = "None";
        }

        // The line text is built once here; only the sort keys travel separately in the row.
        String line = MillenaireJeimmCommands.clean(String.format(
                "[RECIPE:%s|%s] Category: %s | BuildingTag: %s | RequiredTag: %s | Inputs: %s | Outputs: %s | ResolvedBuildings: %s | PerformingVillagers: %s",
                goalId, handlerId, category, buildingTag, requiredTag, inputsStr, outputsStr, resolvedBuildingsStr, performingVillagersStr));

        rows.add(new RecipeBindingRow(primaryOutputKey, category, goalId, handlerId, line));
    }

    // Formats each ingredient as its count and the items it accepts, then sorts the resulting
    // strings.
    private static String formatRecipeInputs(List<IMillCraftingRecipe.IngredientWithCount> inputs) {
        if (inputs == null || inputs.isEmpty()) {
            return "None";
        }
        List<String> formatted = new ArrayList<>();
        for (IMillCraftingRecipe.IngredientWithCount iwc : inputs) {
            if (iwc == null || iwc.ingredient() == null) {
                continue;
            }
            // Counts below 1 are raised to 1, so a zero count still prints as 1x.
            int count = Math.max(1, iwc.count());
            ItemStack[] matches;
            // If resolving the ingredient's items throws, the ingredient is treated as matching
            // nothing and prints as empty.
            try {
                matches = iwc.ingredient().getItems();
            } catch (Throwable t) {
                matches = new ItemStack[0];
            }
            // A TreeMap keyed by item id removes duplicate stacks of the same item and orders the
            // options by id.
            Map<String, String> optMap = new TreeMap<>();
            if (matches != null) {
                for (ItemStack s : matches) {
                    if (s != null && !s.isEmpty()) {
                        ResourceLocation rl = BuiltInRegistries.ITEM.getKey(s.getItem());
                        String id = rl != null ? rl.toString() : "unknown";
                        optMap.putIfAbsent(id, id + "(" + s.getItem().getDescription().getString() + ")");
                    }
                }
            }

            // A single option prints directly; several print in brackets, e.g. 2x
            // [minecraft:oak_planks(...), minecraft:spruce_planks(...)].
            if (optMap.isEmpty()) {
                formatted.add(count + "x empty");
            } else if (optMap.size() == 1) {
                formatted.add(count + "x " + optMap.values().iterator().next());
            } else {
                formatted.add(count + "x [" + String.join(", ", optMap.values()) + "]");
            }
        }
        if (formatted.isEmpty()) {
            return "None";
        }
        // Plain string order compares the count prefix as text, so 10x ... sorts before 2x ....
        formatted.sort(String::compareTo);
        return String.join(", ", formatted);
    }

    // ==========================================
    // 5. 基础绑定辅助与安全反射数据提取方法
    // ==========================================

    private static String findBuildingsByTag(Collection<BuildingPlanSet> allBuildings, String buildingTag) {
        // Blank or missing tags return None before any building is checked.
        if (allBuildings == null || buildingTag == null || buildingTag.isBlank()) {
            return "None";
        }
        // Tag membership is decided by the API helper. Matches are sorted by id text, or by the
        // bare building id when there is no id.
        String res = allBuildings.stream()
                .filter(b -> b != null && MillenaireAPIHelper.buildingHasTag(b, buildingTag))
                .sorted(Comparator.comparing(b -> b.id() != null ? b.id().toString() : b.buildingId()))
                .map(b -> b.id() + "(" + MillenaireLocalizeHelper.getBuildingName(b).getString() + ")")
                .collect(Collectors.joining(", "));
        // An empty join means no building carries the tag.
        return res.isEmpty() ? "None" : res;
    }

    // Finds the villager types whose goal list contains this exact goal id and returns them sorted
    // by id text with localized names, or None when there are none.
    private static String findVillagersByGoal(Collection<VillagerType> allVillagers, ResourceLocation goalId) {
        if (allVillagers == null || goalId == null) {
            return "None";
        }
        String res = allVillagers.stream()
                .filter(v -> v != null && v.goals() != null && v.goals().contains(goalId))
                .sorted(Comparator.comparing(v -> v.id() != null ? v.id().toString() : ""))
                .map(v -> v.id() + "(" + MillenaireLocalizeHelper.getVillagerName(v).getString() + ")")
                .collect(Collectors.joining(", "));
        return res.isEmpty() ? "None" : res;
    }

    // Fixed table of common vanilla drops for a few animals. Any other id, including the unknown
    // default set in exportSlaughterGoal, prints as Vanilla loot of followed by the id.
    private static String getExpectedEntityDeathDrops(String animalType) {
        return switch (animalType) {
            case "minecraft:cow" -> "minecraft:beef, minecraft:leather";
            case "minecraft:pig" -> "minecraft:porkchop";
            case "minecraft:sheep" -> "minecraft:mutton, minecraft:white_wool";
            case "minecraft:chicken" -> "minecraft:chicken, minecraft:feather";
            case "minecraft:squid" -> "minecraft:ink_sac";
            default -> "Vanilla loot of " + animalType;
        };
    }

    // Returns the registry id with its display name for a resolvable item, and otherwise the input
    // id unchanged.
    private static String formatItemIdWithLoc(String itemId) {
        Item resolved = ItemHelper.resolve(itemId);
        if (resolved != null && resolved != Items.AIR) {
            return BuiltInRegistries.ITEM.getKey(resolved) + "(" + resolved.getDescription().getString() + ")";
        }
        return itemId;
    }

    // Thin wrappers over the reflection helper that keep call sites short and fix the defaults in
    // one place: 0 for ints, null for static fields.
    private static Object readField(Object obj, String name) {
        return SafeReflectionHelper.readField(obj, name);
    }

    private static String readStringField(Object obj, String name) {
        return SafeReflectionHelper.readStringField(obj, name);
    }

    private static int readIntField(Object obj, String name) {
        return SafeReflectionHelper.readIntField(obj, name, 0);
    }

    /**
     * 通过 Supplier.get() 实时求值，安全提取 SpotGatheringGoal 的输出 Item。
     */
    private static Item readSupplierItem(Object obj, String name) {
        return SafeReflectionHelper.readSupplierField(obj, name, Item.class);
    }

    // null is the default here, which is why each caller checks the result before use.
    private static <T> T readStaticField(Class<?> clazz, String name, Class<T> type) {
        return SafeReflectionHelper.readStaticField(clazz, name, type, null);
    }

    // Prefers a no-argument baseItem() accessor, such as a record declares, and falls back to a
    // field of the same name.
    private static Item readResultBaseItem(Object resultObj) {
        if (resultObj == null) {
            return null;
        }
        if (hasNoArgMethod(resultObj.getClass(), "baseItem")) {
            return SafeReflectionHelper.invokeNoArgMethod(resultObj, "baseItem", Item.class, null);
        }
        return SafeReflectionHelper.readField(resultObj, "baseItem", Item.class, null);
    }

    // The cost is 1 for a null object, a value that can't be read, or any value of zero or below.
    // A cost() that returns 0 gives 1; one that returns 3 gives 3.
    private static int readResultCost(Object resultObj) {
        if (resultObj == null) {
            return 1;
        }
        if (hasNoArgMethod(resultObj.getClass(), "cost")) {
            Number num = SafeReflectionHelper.invokeNoArgMethod(resultObj, "cost", Number.class, null);
            return (num != null && num.intValue() > 0) ? num.intValue() : 1;
        }
        int fVal = SafeReflectionHelper.readIntField(resultObj, "cost", 1);
        return fVal > 0 ? fVal : 1;
    }

    // getDeclaredMethods sees only methods declared on the class itself, not inherited ones. A
    // reflection failure is logged and counted as absent, which sends the caller to field access.
    private static boolean hasNoArgMethod(Class<?> clazz, String methodName) {
        try {
            for (Method m : clazz.getDeclaredMethods()) {
                if (methodName.equals(m.getName()) && m.getParameterCount() == 0) {
                    return true;
                }
            }
            return false;
        } catch (Throwable t) {
            MMLog.warn("[JEImm百科诊断] 扫描 {} 方法列表失败: {}", "[JEImm Encyclopedia] Failed scanning methods on {}: {}", "[Encyclopédie JEImm] Échec d'analyse des méthodes sur {} : {}", clazz.getName(), t.getMessage());
            return false;
        }
    }

    // Null entries are dropped and the rest sorted in natural order. A null or empty set prints
    // None.
    private static String joinSorted(Collection<String> set) {
        if (set == null || set.isEmpty()) {
            return "None";
        }
        return set.stream()
                .filter(Objects::nonNull)
                .sorted()
                .collect(Collectors.joining(", "));
    }

    // Sorting by the key's text works for any key type and gives the same order on every run. A
    // null or empty map prints None.
    private static String formatSortedMap(Map<?, ?> map) {
        if (map == null || map.isEmpty()) {
            return "None";
        }
        return map.entrySet().stream()
                .sorted(Comparator.comparing(e -> String.valueOf(e.getKey())))
                .map(e -> e.getKey() + " -> " + e.getValue())
                .collect(Collectors.joining(", "));
    }
}
