// Replacement for the optional block-mapping mod's BlockSubstitutionManager, written from its
// callers: the live substitution tables (global, and one per culture) filled from the JSON files
// in <config>/millenairecostombuildingblockmapping/. Each rule says that a target item's building
// cost is paid with `cost` of a base item instead. The host calls load() once the items are
// registered, as the game loads the mod's config.
package com.fendelin.millenairecostombuildingblockmapping.mapping;

import com.fendelin.millenairejeim.util.MMLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.FMLPaths;

public final class BlockSubstitutionManager {

    private static final String CONFIG_FOLDER = "millenairecostombuildingblockmapping";

    public static final Map<Item, SubstitutionResult> GLOBAL_ITEM_SUBSTITUTION_MAP = new LinkedHashMap<>();
    public static final Map<String, Map<Item, SubstitutionResult>> CULTURE_ITEM_SUBSTITUTION_MAPS = new LinkedHashMap<>();

    public record SubstitutionResult(Item baseItem, int cost) {
    }

    private BlockSubstitutionManager() {
    }

    /** Clears both tables and fills them again from the config folder (missing folder: both empty). */
    public static synchronized void load() {
        GLOBAL_ITEM_SUBSTITUTION_MAP.clear();
        CULTURE_ITEM_SUBSTITUTION_MAPS.clear();
        Path folder = FMLPaths.CONFIGDIR.get().resolve(CONFIG_FOLDER);
        if (!Files.isDirectory(folder)) {
            return;
        }
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder)) {
            files = walk.filter(Files::isRegularFile)
                    .filter(p -> p.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json"))
                    .sorted()
                    .toList();
        } catch (Exception e) {
            MMLog.warn("[方块映射] 无法读取配置目录 {}: {}", "[Block mapping] Cannot read config folder {}: {}",
                    "[Correspondance de blocs] Lecture impossible du dossier {} : {}", folder, e.getMessage());
            return;
        }
        for (Path file : files) {
            String fileName = file.getFileName().toString();
            Map<Item, SubstitutionResult> scope = "global.json".equalsIgnoreCase(fileName)
                    ? GLOBAL_ITEM_SUBSTITUTION_MAP
                    : CULTURE_ITEM_SUBSTITUTION_MAPS.computeIfAbsent(
                            fileName.substring(0, fileName.length() - ".json".length()), k -> new LinkedHashMap<>());
            readFile(file, scope);
        }
        MMLog.info("[方块映射] 已加载 {} 条全局规则, {} 个文化范围", "[Block mapping] Loaded {} global rules, {} culture scopes",
                "[Correspondance de blocs] {} règles globales, {} portées de culture chargées",
                GLOBAL_ITEM_SUBSTITUTION_MAP.size(), CULTURE_ITEM_SUBSTITUTION_MAPS.size());
    }

    private static void readFile(Path file, Map<Item, SubstitutionResult> scope) {
        try {
            JsonElement root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
            if (!root.isJsonObject() || !root.getAsJsonObject().has("substitutions")
                    || !root.getAsJsonObject().get("substitutions").isJsonArray()) {
                return;
            }
            for (JsonElement element : root.getAsJsonObject().getAsJsonArray("substitutions")) {
                if (element.isJsonObject()) {
                    readRule(element.getAsJsonObject(), scope);
                }
            }
        } catch (Exception e) {
            MMLog.warn("[方块映射] 无法解析 {}: {}", "[Block mapping] Cannot parse {}: {}",
                    "[Correspondance de blocs] Analyse impossible de {} : {}", file, e.getMessage());
        }
    }

    /**
     * "target" is an id, an [id, count] pair, or an array of ids and pairs. Each target item maps
     * to the base item and the pair's count (1 for a bare id).
     */
    private static void readRule(JsonObject rule, Map<Item, SubstitutionResult> scope) {
        if (!rule.has("base") || !rule.get("base").isJsonPrimitive() || !rule.has("target")) {
            return;
        }
        Item base = itemOf(rule.get("base").getAsString());
        if (base == null) {
            return;
        }
        JsonElement target = rule.get("target");
        if (isPair(target)) {
            addTarget(target, base, scope);
        } else if (target.isJsonArray()) {
            for (JsonElement each : target.getAsJsonArray()) {
                addTarget(each, base, scope);
            }
        } else {
            addTarget(target, base, scope);
        }
    }

    private static boolean isPair(JsonElement element) {
        if (!element.isJsonArray()) {
            return false;
        }
        JsonArray array = element.getAsJsonArray();
        return array.size() >= 2 && array.get(0).isJsonPrimitive() && array.get(1).isJsonPrimitive()
                && array.get(1).getAsJsonPrimitive().isNumber();
    }

    private static void addTarget(JsonElement element, Item base, Map<Item, SubstitutionResult> scope) {
        String id;
        int cost = 1;
        if (element.isJsonPrimitive()) {
            id = element.getAsString();
        } else if (isPair(element)) {
            id = element.getAsJsonArray().get(0).getAsString();
            cost = Math.max(1, element.getAsJsonArray().get(1).getAsInt());
        } else {
            return;
        }
        Item target = itemOf(id);
        if (target != null) {
            scope.put(target, new SubstitutionResult(base, cost));
        }
    }

    private static Item itemOf(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null) {
            return null;
        }
        Item item = BuiltInRegistries.ITEM.getOptional(rl).orElse(null);
        return item != null && item != Items.AIR ? item : null;
    }
}
