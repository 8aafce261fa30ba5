// Stand-in for Millénaire's content loading: reads the JSON content files (one per kind) with
// JsonLoaderUtils.GSON and builds the content records from them.
package org.millenaire.content;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.millenaire.building.BlockCostRegistry.BlockCost;
import org.millenaire.building.BuildingPlanSet;
import org.millenaire.building.BuildingPlanSet.LevelDef;
import org.millenaire.building.BuildingPlanSet.StartingGood;
import org.millenaire.culture.Culture;
import org.millenaire.culture.JsonLoaderUtils;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;
import org.millenaire.goal.GoalRegistry;
import org.millenaire.goal.VillagerGoal;
import org.millenaire.goal.gathering.GatheringGoal;
import org.millenaire.goal.gathering.GatheringType;
import org.millenaire.goal.impl.CraftingGoal;
import org.millenaire.goal.impl.SpotGatheringGoal;
import org.millenaire.item.ItemHelper;

/**
 * Reads one content set. Each method reads its file and gives an empty result when the file is
 * missing (goals: null). An entry that cannot be read fails the load with the file's name.
 */
final class ContentReader {

    static final String NAMESPACE = "millenaire";

    static final String ITEMS_FILE = "items.json";
    static final String CULTURES_FILE = "cultures.json";
    static final String VILLAGES_FILE = "villages.json";
    static final String BUILDINGS_FILE = "buildings.json";
    static final String VILLAGERS_FILE = "villagers.json";
    static final String GOALS_FILE = "goals.json";
    static final String BLOCK_COSTS_FILE = "block_costs.json";

    /** File name -> its text, or null when the set has no such file. */
    private final Function<String, String> files;

    ContentReader(Function<String, String> files) {
        this.files = files;
    }

    /** Item id -> readable name, in file order. */
    Map<ResourceLocation, String> items() {
        Map<String, String> entries = read(ITEMS_FILE, new TypeToken<LinkedHashMap<String, String>>() { }.getType());
        Map<ResourceLocation, String> result = new LinkedHashMap<>();
        if (entries == null) {
            return result;
        }
        entries.forEach((id, name) -> result.put(requireId(ITEMS_FILE, id), name != null ? name : id));
        return result;
    }

    Map<ResourceLocation, Culture> cultures() {
        List<CultureEntry> entries = readList(CULTURES_FILE, CultureEntry.class);
        Map<ResourceLocation, Culture> result = new LinkedHashMap<>();
        for (CultureEntry e : entries) {
            ResourceLocation id = millenaireId(CULTURES_FILE, e.key);
            ResourceLocation panel = e.panelTexture != null
                    ? requireId(CULTURES_FILE, e.panelTexture)
                    : Culture.DEFAULT_PANEL_TEXTURE;
            result.put(id, new Culture(
                    id,
                    e.displayName != null ? e.displayName : e.key,
                    e.nativeLanguage,
                    ids(e.knownCrops),
                    ids(e.knownHuntingDrops),
                    Optional.ofNullable(e.mapIcon != null ? requireId(CULTURES_FILE, e.mapIcon) : null),
                    e.bannerNbt,
                    panel));
        }
        return result;
    }

    Map<ResourceLocation, VillageType> villages() {
        List<VillageEntry> entries = readList(VILLAGES_FILE, VillageEntry.class);
        Map<ResourceLocation, VillageType> result = new LinkedHashMap<>();
        for (VillageEntry e : entries) {
            ResourceLocation culture = cultureId(VILLAGES_FILE, e.culture);
            ResourceLocation id = cultureChildId(VILLAGES_FILE, culture, e.key);
            result.put(id, new VillageType(
                    id, culture, e.name, e.icon, e.weight, e.radius, e.maxSimultaneousConstructions,
                    e.minDistanceFromSpawn, e.isMarvel, e.isHamlet, e.loneBuilding, e.carriesRaid,
                    e.playerControlled, e.outerWallType, e.innerWallType, strings(e.buildings)));
        }
        return result;
    }

    Map<ResourceLocation, BuildingPlanSet> buildings() {
        List<BuildingEntry> entries = readList(BUILDINGS_FILE, BuildingEntry.class);
        Map<ResourceLocation, BuildingPlanSet> result = new LinkedHashMap<>();
        for (BuildingEntry e : entries) {
            ResourceLocation culture = cultureId(BUILDINGS_FILE, e.culture);
            ResourceLocation id = cultureChildId(BUILDINGS_FILE, culture, e.buildingId);

            List<StartingGood> goods = new ArrayList<>();
            if (e.startingGoods != null) {
                for (StartingGoodEntry g : e.startingGoods) {
                    if (g != null && g.item != null) {
                        goods.add(new StartingGood(g.item, g.probability, g.fixedNumber, g.randomNumber));
                    }
                }
            }

            Map<String, List<LevelDef>> variants = new LinkedHashMap<>();
            if (e.variants != null) {
                for (Map.Entry<String, List<LevelEntry>> variant : e.variants.entrySet()) {
                    String key = variant.getKey().trim().toLowerCase(Locale.ROOT);
                    variants.put(key, levels(culture, e, key, variant.getValue()));
                }
            }

            result.put(id, new BuildingPlanSet(
                    id, culture, e.buildingId.trim(), e.nativeName, e.category, e.icon, e.price, e.reputation,
                    e.maxCount, e.priorityMoveIn, e.isTownHall, e.isResidential, e.isSubBuilding,
                    e.isWallSegment, e.shop, strings(e.tags), strings(e.subBuildings), strings(e.residents),
                    List.copyOf(goods), Collections.unmodifiableMap(variants)));
        }
        return result;
    }

    /** Call after the items are registered: the resolved goods look items up. */
    Map<ResourceLocation, VillagerType> villagers() {
        List<VillagerEntry> entries = readList(VILLAGERS_FILE, VillagerEntry.class);
        Map<ResourceLocation, VillagerType> result = new LinkedHashMap<>();
        for (VillagerEntry e : entries) {
            ResourceLocation culture = cultureId(VILLAGERS_FILE, e.culture);
            ResourceLocation id = cultureChildId(VILLAGERS_FILE, culture, e.key);

            List<ResourceLocation> goals = new ArrayList<>();
            for (String goal : strings(e.goals)) {
                ResourceLocation goalId = ResourceLocation.tryParse(goal.contains(":") ? goal : NAMESPACE + ":" + goal);
                if (goalId != null) {
                    goals.add(goalId);
                }
            }

            List<String> bringBackHome = strings(e.bringBackHomeGoods);
            List<Item> resolvedBringBackHome = new ArrayList<>();
            for (String good : bringBackHome) {
                Item item = ItemHelper.resolve(good);
                if (item != null) {
                    resolvedBringBackHome.add(item);
                }
            }

            List<String> collect = strings(e.collectGoods);
            List<ResourceLocation> resolvedCollect = ids(collect);

            Map<String, Integer> required = new LinkedHashMap<>();
            Map<Item, Integer> resolvedRequired = new LinkedHashMap<>();
            if (e.requiredGoods != null) {
                e.requiredGoods.forEach((good, count) -> {
                    int n = count != null ? count : 1;
                    required.put(good, n);
                    Item item = ItemHelper.resolve(good);
                    if (item != null) {
                        resolvedRequired.put(item, n);
                    }
                });
            }

            VillagerType.Gender gender = null;
            if (e.gender != null) {
                try {
                    gender = VillagerType.Gender.valueOf(e.gender.trim().toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException ex) {
                    throw new JsonParseException(VILLAGERS_FILE + ": " + id + ": unknown gender " + e.gender);
                }
            }

            result.put(id, new VillagerType(
                    id, culture, e.nativeName, e.icon, gender, e.isChild, e.maxHealth, e.baseAttackStrength,
                    e.hiringCost, e.spawnWeight, e.isRaider, e.isHostile, e.isHelpInAttacks, e.isArcher,
                    e.isNoTeleport, e.isNoResurrect, List.copyOf(goals), bringBackHome, collect,
                    Collections.unmodifiableMap(required),
                    e.foreignMerchantStock != null ? counts(e.foreignMerchantStock) : null,
                    List.copyOf(resolvedBringBackHome), resolvedCollect, Collections.unmodifiableMap(resolvedRequired)));
        }
        return result;
    }

    /** The goals, or null when the set has no goals file. */
    GoalRegistry goals() {
        List<GoalEntry> entries = read(GOALS_FILE, listOf(GoalEntry.class));
        if (entries == null) {
            return null;
        }
        List<VillagerGoal> goals = new ArrayList<>();
        for (GoalEntry e : entries) {
            if (e == null) {
                continue;
            }
            ResourceLocation id = millenaireId(GOALS_FILE, e.key);
            String type = e.type != null ? e.type.trim() : "";
            switch (type) {
                case "crafting" -> goals.add(new CraftingGoal(id, e.name, "crafting", e.buildingTag, e.requiredTag,
                        counts(e.inputs), counts(e.outputs)));
                case "custom" -> {
                    if (e.handler == null || e.handler.isBlank() || e.handler.trim().equals("crafting")) {
                        throw new JsonParseException(GOALS_FILE + ": " + id + ": a custom goal needs a handler other than crafting");
                    }
                    goals.add(new CraftingGoal(id, e.name, e.handler.trim(), e.buildingTag, e.requiredTag,
                            counts(e.inputs), counts(e.outputs)));
                }
                case "spot_gathering" -> goals.add(new SpotGatheringGoal(id, e.name, e.buildingTag,
                        stockSource(id, e.stockSource), e.townhallLimit, e.stockItem));
                case "gathering" -> {
                    if (e.handler == null || e.handler.isBlank()) {
                        throw new JsonParseException(GOALS_FILE + ": " + id + ": a gathering goal needs a handler");
                    }
                    JsonObject params = e.params != null ? e.params : new JsonObject();
                    goals.add(new GatheringGoal(new GatheringType(id, e.handler.trim(), params), e.name));
                }
                default -> throw new JsonParseException(GOALS_FILE + ": " + id + ": unknown goal type '" + type
                        + "' (crafting, custom, spot_gathering or gathering)");
            }
        }
        return new GoalRegistry(goals);
    }

    /** Block id -> cost, in file order. */
    Map<String, BlockCost> blockCosts() {
        Map<String, BlockCostEntry> entries = read(BLOCK_COSTS_FILE,
                new TypeToken<LinkedHashMap<String, BlockCostEntry>>() { }.getType());
        Map<String, BlockCost> result = new LinkedHashMap<>();
        if (entries == null) {
            return result;
        }
        entries.forEach((block, e) -> {
            if (e == null || e.item == null) {
                throw new JsonParseException(BLOCK_COSTS_FILE + ": " + block + ": no item");
            }
            result.put(block, new BlockCost(e.quantity, requireId(BLOCK_COSTS_FILE, e.item)));
        });
        return result;
    }

    private List<LevelDef> levels(ResourceLocation culture, BuildingEntry building, String variant, List<LevelEntry> entries) {
        List<LevelDef> result = new ArrayList<>();
        if (entries == null) {
            return result;
        }
        for (int i = 0; i < entries.size(); i++) {
            LevelEntry e = entries.get(i);
            if (e == null) {
                continue;
            }
            int level = e.level != null ? e.level : i;
            String planName = building.buildingId.trim() + "_" + variant + "_" + level;
            ResourceLocation planId = millenaireId(BUILDINGS_FILE, culture.getPath() + "/" + planName);
            String nbtPath = e.nbtPath != null ? e.nbtPath : "buildings/" + culture.getPath() + "/" + planName + ".nbt";
            result.add(new LevelDef(
                    level, planId, nbtPath, e.width, e.height, e.depth, e.groundLevel, e.priority,
                    e.nativeName != null ? e.nativeName : building.nativeName,
                    strings(e.requiredTags), strings(e.forbiddenTagsInVillage), strings(e.requiredVillageTags),
                    strings(e.parentTags), strings(e.requiredParentTags), strings(e.clearTags), strings(e.villageTags),
                    counts(e.requiredResources), strings(e.subBuildings),
                    e.signOrder != null ? List.copyOf(e.signOrder) : List.of(),
                    e.pathLevel, e.rebuildPath, e.pathWidth, counts(e.abstractedProduction), e.irrigation));
        }
        return List.copyOf(result);
    }

    private SpotGatheringGoal.StockSource stockSource(ResourceLocation goal, String text) {
        if (text == null) {
            return SpotGatheringGoal.StockSource.BUILDING;
        }
        try {
            return SpotGatheringGoal.StockSource.valueOf(text.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ex) {
            throw new JsonParseException(GOALS_FILE + ": " + goal + ": unknown stockSource " + text);
        }
    }

    // ---- reading ----

    private static Type listOf(Class<?> entryType) {
        return TypeToken.getParameterized(List.class, entryType).getType();
    }

    /** The file's entries without nulls; none when the file is missing. */
    private <T> List<T> readList(String file, Class<T> entryType) {
        List<T> entries = read(file, listOf(entryType));
        List<T> result = new ArrayList<>();
        if (entries != null) {
            for (T entry : entries) {
                if (entry != null) {
                    result.add(entry);
                }
            }
        }
        return result;
    }

    private <T> T read(String file, Type type) {
        String text = files.apply(file);
        if (text == null) {
            return null;
        }
        try {
            return JsonLoaderUtils.GSON.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new JsonParseException(file + ": " + e.getMessage(), e);
        }
    }

    // ---- ids and values ----

    private static ResourceLocation requireId(String file, String text) {
        ResourceLocation id = text != null ? ResourceLocation.tryParse(text.trim()) : null;
        if (id == null) {
            throw new JsonParseException(file + ": not a valid id: " + text);
        }
        return id;
    }

    /** millenaire:<key>, failing the load when the key is missing or makes no valid id. */
    private static ResourceLocation millenaireId(String file, String key) {
        if (key == null || key.isBlank()) {
            throw new JsonParseException(file + ": an entry has no key");
        }
        ResourceLocation id = ResourceLocation.tryParse(NAMESPACE + ":" + key.trim());
        if (id == null) {
            throw new JsonParseException(file + ": not a valid id: " + NAMESPACE + ":" + key);
        }
        return id;
    }

    /** millenaire:<culture path>/<key>, failing the load when the key is missing or makes no valid id. */
    private static ResourceLocation cultureChildId(String file, ResourceLocation culture, String key) {
        if (key == null || key.isBlank()) {
            throw new JsonParseException(file + ": an entry of " + culture + " has no key");
        }
        return millenaireId(file, culture.getPath() + "/" + key.trim());
    }

    /** A culture named by key ("norman") or by id ("millenaire:norman"). */
    private static ResourceLocation cultureId(String file, String text) {
        if (text == null || text.isBlank()) {
            throw new JsonParseException(file + ": an entry has no culture");
        }
        return text.contains(":") ? requireId(file, text) : millenaireId(file, text);
    }

    /** The ids that parse, in order. */
    private static List<ResourceLocation> ids(List<String> texts) {
        List<ResourceLocation> result = new ArrayList<>();
        if (texts != null) {
            for (String text : texts) {
                ResourceLocation id = text != null ? ResourceLocation.tryParse(text.trim()) : null;
                if (id != null) {
                    result.add(id);
                }
            }
        }
        return List.copyOf(result);
    }

    /** Id -> count for the ids that parse, in order; a missing count is 1. */
    private static Map<ResourceLocation, Integer> counts(Map<String, Integer> texts) {
        Map<ResourceLocation, Integer> result = new LinkedHashMap<>();
        if (texts != null) {
            texts.forEach((text, count) -> {
                ResourceLocation id = text != null ? ResourceLocation.tryParse(text.trim()) : null;
                if (id != null) {
                    result.put(id, count != null ? count : 1);
                }
            });
        }
        return Collections.unmodifiableMap(result);
    }

    /** The non-blank strings, trimmed, in order. */
    private static List<String> strings(List<String> texts) {
        List<String> result = new ArrayList<>();
        if (texts != null) {
            for (String text : texts) {
                if (text != null && !text.isBlank()) {
                    result.add(text.trim());
                }
            }
        }
        return List.copyOf(result);
    }

    // ---- file entries (field names are the JSON keys) ----

    private static final class CultureEntry {
        String key;
        String displayName;
        String nativeLanguage;
        List<String> knownCrops;
        List<String> knownHuntingDrops;
        String mapIcon;
        String bannerNbt;
        String panelTexture;
    }

    private static final class VillageEntry {
        String culture;
        String key;
        String name;
        String icon;
        int weight;
        int radius;
        int maxSimultaneousConstructions;
        int minDistanceFromSpawn;
        boolean isMarvel;
        boolean isHamlet;
        boolean loneBuilding;
        boolean carriesRaid;
        boolean playerControlled;
        String outerWallType;
        String innerWallType;
        List<String> buildings;
    }

    private static final class BuildingEntry {
        String culture;
        String buildingId;
        String nativeName;
        String category;
        String icon;
        int price;
        int reputation;
        int maxCount;
        int priorityMoveIn;
        boolean isTownHall;
        boolean isResidential;
        boolean isSubBuilding;
        boolean isWallSegment;
        String shop;
        List<String> tags;
        List<String> subBuildings;
        List<String> residents;
        List<StartingGoodEntry> startingGoods;
        LinkedHashMap<String, List<LevelEntry>> variants;
    }

    private static final class StartingGoodEntry {
        String item;
        double probability = 1.0;
        int fixedNumber;
        int randomNumber;
    }

    private static final class LevelEntry {
        Integer level;
        String nbtPath;
        int width;
        int height;
        int depth;
        int groundLevel;
        int priority;
        String nativeName;
        List<String> requiredTags;
        List<String> forbiddenTagsInVillage;
        List<String> requiredVillageTags;
        List<String> parentTags;
        List<String> requiredParentTags;
        List<String> clearTags;
        List<String> villageTags;
        Map<String, Integer> requiredResources;
        List<String> subBuildings;
        List<Integer> signOrder;
        int pathLevel;
        boolean rebuildPath;
        int pathWidth;
        Map<String, Integer> abstractedProduction;
        int irrigation;
    }

    private static final class VillagerEntry {
        String culture;
        String key;
        String nativeName;
        String icon;
        String gender;
        boolean isChild;
        float maxHealth = 20.0f;
        int baseAttackStrength;
        int hiringCost;
        int spawnWeight;
        boolean isRaider;
        boolean isHostile;
        boolean isHelpInAttacks;
        boolean isArcher;
        boolean isNoTeleport;
        boolean isNoResurrect;
        List<String> goals;
        List<String> bringBackHomeGoods;
        List<String> collectGoods;
        Map<String, Integer> requiredGoods;
        Map<String, Integer> foreignMerchantStock;
    }

    private static final class GoalEntry {
        String type;
        String key;
        String name;
        String handler;
        String buildingTag;
        String requiredTag;
        Map<String, Integer> inputs;
        Map<String, Integer> outputs;
        String stockSource;
        int townhallLimit;
        String stockItem;
        JsonObject params;
    }

    private static final class BlockCostEntry {
        int quantity = 1;
        String item;
    }
}
