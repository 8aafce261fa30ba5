/*
 * Builds a plain-text dump of Millénaire buildings, villages and villagers and writes it to a log
 * file when a `milljeimm` command runs. The command tree is registered on both the server and the
 * client dispatcher, and every route leads to the same export method. The export sorts each
 * collection by its id string, then turns each entry into one or more single-line records tagged
 * `[TYPE:id|name]`. Helper classes add the later sections to the same list. The finished list is
 * then written to disk, and the chat message reports the line count or the failure.
 */
package com.fendelin.millenairejeimm.command;

import com.mojang.brigadier.CommandDispatcher;
import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
import com.fendelin.millenairejeim.util.MMLog;
import com.fendelin.millenairejeimm.jei.BuildingUpgradeCostHelper;
import com.fendelin.millenairejeimm.jei.Runtime.buildingof.BuildingLevelCostCategory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;

@EventBusSubscriber(modid = "millenairejeimm")
public class MillenaireJeimmCommands {

    /**
     * Runs when the server builds its command tree, so the commands exist for server-side command
     * sources.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Registers the same tree with the client dispatcher, so the dump can also run from the client
     * side without a server command.
     */
    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Builds three runnable routes: `milljeimm export encyclopedia`, `milljeimm export` and
     * `milljeimm dump`. All three call `exportEncyclopedia` with the caller's source. The bare
     * `milljeimm` literal has no `executes`, so Brigadier treats it as an incomplete command.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        var cmd = Commands.literal("milljeimm")
                .then(Commands.literal("export")
                        .then(Commands.literal("encyclopedia")
                                .executes(ctx -> exportEncyclopedia(ctx.getSource()))
                        )
                        .executes(ctx -> exportEncyclopedia(ctx.getSource()))
                )
                .then(Commands.literal("dump")
                        .executes(ctx -> exportEncyclopedia(ctx.getSource()))
                );
        // A single `register` call adds the whole literal tree at once. Both event handlers reuse
        // this method, so the two dispatchers get identical trees.
        dispatcher.register(cmd);
    }

    /**
     * Builds the whole dump in memory, then writes it in one go. The returned count is every line
     * added, including banners, headers and blank separators, not only records; 0 when the file
     * cannot be written.
     */
    public static int exportEncyclopedia(CommandSourceStack source) {
        // Local wall-clock time with second precision, used only in the banner, for example
        // `2000-01-31 09:05:07` for that pattern.
        String timestamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Accumulates every output line in order. The command's return value and the chat count
        // both come from this list's size, so blank lines and headers count as well.
        List<String> lines = new ArrayList<>();

        lines.add("================================================================================");
        lines.add("Millenaire Encyclopedia Dump - Exported at " + timestamp);
        lines.add("Format: Dual-Tag [TYPE:id|LocalizedName] | Single-Line Record");
        lines.add("================================================================================");
        lines.add("");

        // --- 1. Buildings ---
        lines.add("# ----------------- BUILDINGS & VARIANT COSTS -----------------");

        // Null sets are dropped before sorting. The sort key is the id string, or `buildingId`
        // when the id is null, which keeps the output order stable across runs.
        List<BuildingPlanSet> allBuildings = MillenaireAPIHelper.getAllBuildings().stream()
                .filter(Objects::nonNull)
                .sorted(Comparator.comparing(b -> b.id() != null ? b.id().toString() : String.valueOf(b.buildingId())))
                .toList();
        for (BuildingPlanSet building : allBuildings) {
            if (building == null) continue;
            String bName = MillenaireLocalizeHelper.getBuildingName(building).getString();
            // When the id is null, the record id is built as `culture:buildingId`. The sort key
            // above falls back to `buildingId` alone.
            String bId = building.id() != null ? building.id().toString() : String.valueOf(building.culture()) + ":" + building.buildingId();
            
            // Shows the raw culture value followed by its localized name in parentheses, or the
            // literal `common` when the set has no culture.
            String cultureStr = building.culture() != null ? String.valueOf(building.culture()) + "(" + MillenaireLocalizeHelper.getCultureName(building.culture()).getString() + ")" : "common";
            // Every record passes through `clean`, so a localized name that contains line breaks
            // cannot split one record over several lines.
            lines.add(clean(String.format("[BUILDING:%s|%s] Culture: %s | Category: %s | Price: %d | Rep: %d | TownHall: %b | Residential: %b",
                    bId, bName, cultureStr, building.category(), building.price(), building.reputation(), building.isTownHall(), building.isResidential())));

            // Building tags
            List<String> buildingTags = MillenaireAPIHelper.getBuildingAllTags(building);
            // The tags line is always emitted and reads `None` for an empty list. The
            // sub-building, village and villager lines below are omitted entirely when they have
            // nothing to show.
            String tagListStr = buildingTags.isEmpty() ? "None" : String.join(", ", buildingTags);
            lines.add(clean(String.format("[BUILDING:%s|%s] Tags: %s", bId, bName, tagListStr)));

            // Sub buildings
            List<BuildingPlanSet> subBuildings = MillenaireAPIHelper.getBuildingSubBuildings(building);
            if (!subBuildings.isEmpty()) {
                String subStr = subBuildings.stream()
                        .map(sub -> {
                            // Each sub-building is rendered as `id(name)[tags: a, b]` and joined
                            // with commas into a single record. The id falls back to `buildingId`
                            // when it is null.
                            String subId = sub.id() != null ? sub.id().toString() : String.valueOf(sub.buildingId());
                            String subName = MillenaireLocalizeHelper.getBuildingName(sub).getString();
                            List<String> subTags = MillenaireAPIHelper.getBuildingAllTags(sub);
                            String subTagPart = subTags.isEmpty() ? "None" : String.join(", ", subTags);
                            return subId + "(" + subName + ")[tags: " + subTagPart + "]";
                        })
                        .collect(Collectors.joining(", "));
                lines.add(clean(String.format("[BUILDING:%s|%s] SubBuildings: %s", bId, bName, subStr)));
            }

            // Allowed Villages
            List<VillageType> allowedVillages = MillenaireAPIHelper.getVillageFormBuilding(building);
            // Skips the line when the lookup returns null or an empty list. Inside the stream,
            // null entries are filtered out and the rest are sorted by id string, with null ids
            // sorting as an empty string.
            if (allowedVillages != null && !allowedVillages.isEmpty()) {
                String vStr = allowedVillages.stream()
                        .filter(Objects::nonNull)
                        .sorted(Comparator.comparing(v -> v.id() != null ? v.id().toString() : ""))
                        .map(v -> String.valueOf(v.id()) + "(" + (v.name() != null ? v.name() : v.id().getPath()) + ")")
                        .collect(Collectors.joining(", "));
                lines.add(clean(String.format("[BUILDING:%s|%s] AllowedVillages: %s", bId, bName, vStr)));
            }

            // Live-in Villagers
            List<VillagerType> villagers = MillenaireAPIHelper.getVillagerFormBuilding(building);
            if (villagers != null && !villagers.isEmpty()) {
                String villStr = villagers.stream()
                        .filter(Objects::nonNull)
                        .sorted(Comparator.comparing(v -> v.id() != null ? v.id().toString() : ""))
                        .map(v -> String.valueOf(v.id()) + "(" + MillenaireLocalizeHelper.getVillagerName(v).getString() + ")")
                        .collect(Collectors.joining(", "));
                lines.add(clean(String.format("[BUILDING:%s|%s] InhabitingVillagers: %s", bId, bName, villStr)));
            }

            // Variants & Variant-specific construction resources costs
            if (building.variants() != null) {
                // Variants are ordered by key, so each variant's TOTAL line and its level lines
                // appear in a predictable order.
                List<Map.Entry<String, List<BuildingPlanSet.LevelDef>>> sortedVariants = building.variants().entrySet().stream()
                        .sorted(Map.Entry.comparingByKey())
                        .toList();
                for (Map.Entry<String, List<BuildingPlanSet.LevelDef>> varEntry : sortedVariants) {
                    String variantKey = varEntry.getKey();
                    List<BuildingPlanSet.LevelDef> levelDefs = varEntry.getValue();
                    // A variant with a null or empty level list produces no TOTAL line and no
                    // level lines.
                    if (levelDefs == null || levelDefs.isEmpty()) continue;

                    // Calculate TOTAL resource cost for this variant
                    Map<ResourceLocation, Integer> totalCosts = BuildingUpgradeCostHelper.calculateVariantTotalResources(levelDefs);
                    String totalCostStr = totalCosts.entrySet().stream()
                            .sorted(Comparator.comparing(e -> String.valueOf(e.getKey())))
                            .map(e -> formatItemCost(e.getKey(), e.getValue()))
                            .collect(Collectors.joining(", "));

                    lines.add(clean(String.format("[BUILDING:%s|%s] Variant: %s | TOTAL | Cost: %s", bId, bName, variantKey, totalCostStr)));

                    // Breakdown for each level
                    for (BuildingPlanSet.LevelDef levelDef : levelDefs) {
                        if (levelDef == null) continue;
                        // Each level's costs come from the JEI category's own aggregation, so the
                        // per-level lines use the same numbers that the level cost view uses. Null
                        // level definitions are skipped.
                        Map<ResourceLocation, Integer> levelCosts = BuildingLevelCostCategory.getAggregatedResources(levelDef);
                        String levelCostStr = levelCosts.entrySet().stream()
                                .sorted(Comparator.comparing(e -> String.valueOf(e.getKey())))
                                .map(e -> formatItemCost(e.getKey(), e.getValue()))
                                .collect(Collectors.joining(", "));
                        // The level number printed here is `levelDef.level()`, not the position of
                        // the level in the list.
                        lines.add(clean(String.format("[BUILDING:%s|%s] Variant: %s | Level: %d | Cost: %s", bId, bName, variantKey, levelDef.level(), levelCostStr)));
                    }
                }
            }
        }
        // A blank separator closes the building section. Each section below ends the same way.
        lines.add("");

        // --- 2. Villages ---
        lines.add("# ----------------- VILLAGES & COMPOSITION -----------------");

        List<VillageType> allVillages = MillenaireAPIHelper.getAllVillages().stream()
                .filter(Objects::nonNull)
                .sorted(Comparator.comparing(v -> v.id() != null ? v.id().toString() : ""))
                .toList();
        for (VillageType village : allVillages) {
            if (village == null) continue;
            // Uses the display name only when it is non-null and non-empty, and otherwise falls
            // back to the path part of the id.
            String vName = village.name() != null && !village.name().isEmpty() ? village.name() : village.id().getPath();
            String vId = village.id() != null ? village.id().toString() : "unknown";
            String cultureStr = village.culture() != null ? String.valueOf(village.culture()) + "(" + MillenaireLocalizeHelper.getCultureName(village.culture()).getString() + ")" : "unknown";

            // Collects one bracketed marker per defense flag, each followed by a space that `trim`
            // removes. For example, an inner wall plus raids gives `[Inner Wall] [Raid]`, and no
            // flags at all gives `None`.
            StringBuilder defs = new StringBuilder();
            if (village.innerWallType() != null) defs.append("[Inner Wall] ");
            if (village.outerWallType() != null) defs.append("[Outer Wall] ");
            if (village.carriesRaid()) defs.append("[Raid] ");
            String defenseStr = defs.length() > 0 ? defs.toString().trim() : "None";

            // The radius is printed with an `m` suffix. `Controlled` shows `Player` when the
            // village is player-controlled and `Auto` otherwise.
            lines.add(clean(String.format("[VILLAGE:%s|%s] Culture: %s | Radius: %dm | MaxBuild: %d | Defenses: %s | Controlled: %s",
                    vId, vName, cultureStr, village.radius(), village.maxSimultaneousConstructions(), defenseStr, village.playerControlled() ? "Player" : "Auto")));

            // Buildings inside village
            List<BuildingPlanSet> buildings = MillenaireAPIHelper.getBuildingFormVillage(village);
            // Buildings are listed as `id(localized name)`. Null entries are dropped, and the sort
            // uses the same id-or-`buildingId` key as the main building list.
            if (buildings != null && !buildings.isEmpty()) {
                String bStr = buildings.stream()
                        .filter(Objects::nonNull)
                        .sorted(Comparator.comparing(b -> b.id() != null ? b.id().toString() : String.valueOf(b.buildingId())))
                        .map(b -> String.valueOf(b.id()) + "(" + MillenaireLocalizeHelper.getBuildingName(b).getString() + ")")
                        .collect(Collectors.joining(", "));
                lines.add(clean(String.format("[VILLAGE:%s|%s] Buildings: %s", vId, vName, bStr)));
            }

            // Villagers inside village
            List<VillagerType> villagers = MillenaireAPIHelper.getVillagerFormVillage(village);
            // Villagers of the village are sorted by id string and rendered as `id(localized
            // name)` in one record.
            if (villagers != null && !villagers.isEmpty()) {
                String villStr = villagers.stream()
                        .filter(Objects::nonNull)
                        .sorted(Comparator.comparing(v -> v.id() != null ? v.id().toString() : ""))
                        .map(v -> String.valueOf(v.id()) + "(" + MillenaireLocalizeHelper.getVillagerName(v).getString() + ")")
                        .collect(Collectors.joining(", "));
                lines.add(clean(String.format("[VILLAGE:%s|%s] Villagers: %s", vId, vName, villStr)));
            }
        }
        lines.add("");

        // --- 3. Villagers ---
        lines.add("# ----------------- VILLAGERS & GOODS FLOW -----------------");

        List<VillagerType> allVillagers = MillenaireAPIHelper.getAllVillagers().stream()
                .filter(Objects::nonNull)
                .sorted(Comparator.comparing(v -> v.id() != null ? v.id().toString() : ""))
                .toList();
        for (VillagerType villager : allVillagers) {
            if (villager == null) continue;
            String villName = MillenaireLocalizeHelper.getVillagerName(villager).getString();
            String villId = villager.id() != null ? villager.id().toString() : "unknown";
            String cultureStr = villager.culture() != null ? String.valueOf(villager.culture()) + "(" + MillenaireLocalizeHelper.getCultureName(villager.culture()).getString() + ")" : "unknown";

            // Gender prints the enum constant name, or `Unknown` when it is null. The age stage
            // comes only from `isChild`.
            String genderStr = villager.gender() != null ? villager.gender().name() : "Unknown";
            String ageStage = villager.isChild() ? "Child" : "Adult";

            StringBuilder tagBuilder = new StringBuilder();
            if (villager.isRaider()) tagBuilder.append("[Raider] ");
            if (villager.isHostile()) tagBuilder.append("[Hostile] ");
            if (villager.isHelpInAttacks()) tagBuilder.append("[Help Attacks] ");
            if (villager.isArcher()) tagBuilder.append("[Archer] ");
            if (villager.isNoTeleport()) tagBuilder.append("[No Teleport] ");
            if (villager.isNoResurrect()) tagBuilder.append("[No Resurrect] ");
            // With none of the six behaviour flags set, the tag text is `[Civilian]`. Otherwise it
            // is the set markers in fixed order with the trailing space trimmed.
            String tags = tagBuilder.length() > 0 ? tagBuilder.toString().trim() : "[Civilian]";

            // `maxHealth` is cast to int, which drops the fraction, so 20.5 prints as `HP: 20`.
            lines.add(clean(String.format("[VILLAGER:%s|%s] Culture: %s | Gender: %s(%s) | HP: %d | Attack: %d | HiringCost: %d | Tags: %s",
                    villId, villName, cultureStr, genderStr, ageStage, (int) villager.maxHealth(), villager.baseAttackStrength(), villager.hiringCost(), tags)));

            // Goals
            if (villager.goals() != null && !villager.goals().isEmpty()) {
                // Null goal ids are dropped and duplicates removed before sorting. A list that
                // holds only nulls yields an empty string, which prints as `None`, so every
                // villager gets exactly one Goals line.
                String goalsStr = villager.goals().stream().filter(Objects::nonNull).map(ResourceLocation::toString).distinct().sorted().collect(Collectors.joining(", "));
                lines.add(clean(String.format("[VILLAGER:%s|%s] Goals: %s", villId, villName, goalsStr.isEmpty() ? "None" : goalsStr)));
            } else {
                lines.add(clean(String.format("[VILLAGER:%s|%s] Goals: None", villId, villName)));
            }

            // Goods BringBackHome
            if (villager.resolvedBringBackHomeGoods() != null && !villager.resolvedBringBackHomeGoods().isEmpty()) {
                // Null entries and `Items.AIR` are excluded, and the rest are sorted by registry
                // key. If nothing remains after filtering, no BringBackHome line is written.
                String items = villager.resolvedBringBackHomeGoods().stream()
                        .filter(i -> i != null && i != Items.AIR)
                        .sorted(Comparator.comparing(i -> BuiltInRegistries.ITEM.getKey(i).toString()))
                        .map(i -> String.valueOf(BuiltInRegistries.ITEM.getKey(i)) + "(" + i.getDescription().getString() + ")")
                        .collect(Collectors.joining(", "));
                if (!items.isEmpty()) lines.add(clean(String.format("[VILLAGER:%s|%s] BringBackHome: %s", villId, villName, items)));
            }

            // Goods CollectGoods
            if (villager.resolvedCollectGoods() != null && !villager.resolvedCollectGoods().isEmpty()) {
                String items = villager.resolvedCollectGoods().stream()
                        .filter(Objects::nonNull)
                        .sorted(Comparator.comparing(ResourceLocation::toString))
                        .map(rl -> {
                            // Collect goods are held as ids rather than items, so each one is
                            // looked up in the item registry. When the lookup gives null or air,
                            // the id path is used as the name.
                            Item item = BuiltInRegistries.ITEM.get(rl);
                            String name = (item != null && item != Items.AIR) ? item.getDescription().getString() : rl.getPath();
                            return String.valueOf(rl) + "(" + name + ")";
                        })
                        .collect(Collectors.joining(", "));
                if (!items.isEmpty()) lines.add(clean(String.format("[VILLAGER:%s|%s] CollectGoods: %s", villId, villName, items)));
            }

            // Required goods
            if (villager.resolvedRequiredGoods() != null && !villager.resolvedRequiredGoods().isEmpty()) {
                // The required goods map pairs each item with a count, and a null count prints as
                // 1. For example, bread mapped to 3 gives `3x minecraft:bread(Bread)`.
                String items = villager.resolvedRequiredGoods().entrySet().stream()
                        .filter(e -> e.getKey() != null && e.getKey() != Items.AIR)
                        .sorted(Comparator.comparing(e -> BuiltInRegistries.ITEM.getKey(e.getKey()).toString()))
                        .map(e -> ((e.getValue() != null ? e.getValue() : 1)) + "x " + String.valueOf(BuiltInRegistries.ITEM.getKey(e.getKey())) + "(" + e.getKey().getDescription().getString() + ")")
                        .collect(Collectors.joining(", "));
                if (!items.isEmpty()) lines.add(clean(String.format("[VILLAGER:%s|%s] RequiredGoods: %s", villId, villName, items)));
            }

            // Residing buildings
            List<BuildingPlanSet> resBuildings = MillenaireAPIHelper.getBuildingFormVillager(villager);
            // Buildings the villager lives in, sorted with the same id-or-`buildingId` key that
            // the building section uses.
            if (resBuildings != null && !resBuildings.isEmpty()) {
                String bStr = resBuildings.stream()
                        .filter(Objects::nonNull)
                        .sorted(Comparator.comparing(b -> b.id() != null ? b.id().toString() : String.valueOf(b.buildingId())))
                        .map(b -> String.valueOf(b.id()) + "(" + MillenaireLocalizeHelper.getBuildingName(b).getString() + ")")
                        .collect(Collectors.joining(", "));
                lines.add(clean(String.format("[VILLAGER:%s|%s] ResidingBuildings: %s", villId, villName, bStr)));
            }

            // Belonging villages
            List<VillageType> belVillages = MillenaireAPIHelper.getVillageFormVillager(villager);
            // Village names use the raw `name()` here, without the empty-string check that the
            // village section applies.
            if (belVillages != null && !belVillages.isEmpty()) {
                String vStr = belVillages.stream()
                        .filter(Objects::nonNull)
                        .sorted(Comparator.comparing(v -> v.id() != null ? v.id().toString() : ""))
                        .map(v -> String.valueOf(v.id()) + "(" + (v.name() != null ? v.name() : v.id().getPath()) + ")")
                        .collect(Collectors.joining(", "));
                lines.add(clean(String.format("[VILLAGER:%s|%s] BelongingVillages: %s", villId, villName, vStr)));
            }
        }
        // The blank line ends the villager section before the helper methods append sections four
        // to seven to the same list.
        lines.add("");

        // --- 4. Hardcoded SPOTS GOALS ---
        MillenaireJeimmEncyclopediaHelper.appendHardcodedSpotGoals(lines);

        // --- 5. Implicit Loot Merchants & Global Restock Pool ---
        MillenaireJeimmEncyclopediaHelper.appendImplicitLootMerchantsAndRestock(lines);

        // --- 6. Dynamic Cost Rules & Fuzzy Substitutions ---
        MillenaireJeimmEncyclopediaHelper.appendCostRulesAndSubstitutions(lines);

        // --- 7. Civilization Raw Recipe & Goal Bindings ---
        MillenaireJeimmEncyclopediaHelper.appendRecipeAndGoalBindings(lines);

        // --- 8. Write to file ---
        Path logFile = Paths.get("logs", "millenairejeimm", "encyclopedia_dump.txt");
        // On a write failure the source gets a failure message with the absolute path, and the
        // command returns 0. On success it broadcasts the line count and path to operators
        // (`true`) and returns that count.
        if (!writeFileSafely(logFile, lines)) {
            source.sendFailure(Component.literal("§6[Millenaire-JEI-MM] §c百科数据导出失败: " + logFile.toAbsolutePath()));
            return 0;
        }

        // --- 9. Print success to chat ---
        source.sendSuccess(() -> Component.literal(String.format(
                "§6[Millenaire-JEI-MM] §f百科数据导出完成: 共 §e%d§f 条记录. 详见: §b%s",
                lines.size(), logFile.toAbsolutePath()
        )), true);

        return lines.size();
    }

    /**
     * Renders one cost entry as `count x id(name)`. The name falls back to the id path when the
     * registry gives null or air, and a null id yields an empty string. For example,
     * `minecraft:stone` with 4 gives `4x minecraft:stone(Stone)`.
     */
    static String formatItemCost(ResourceLocation itemRl, int count) {
        if (itemRl == null) return "";
        Item item = BuiltInRegistries.ITEM.get(itemRl);
        String locName = (item != null && item != Items.AIR) ? item.getDescription().getString() : itemRl.getPath();
        return count + "x " + itemRl + "(" + locName + ")";
    }

    /**
     * Replaces CR and LF each with a space and then trims the ends, so `"a\r\nb"` becomes `a  b`
     * with two spaces. A null input becomes an empty string.
     */
    static String clean(String text) {
        if (text == null) return "";
        return text.replace("\r", " ").replace("\n", " ").trim();
    }

    /**
     * Creates any missing parent directories, then writes UTF-8 text, one list entry per line,
     * replacing any existing contents. I/O errors are logged and false is returned.
     */
    private static boolean writeFileSafely(Path path, List<String> lines) {
        try {
            // The path is relative to the process working directory, so the file lands under
            // `logs/millenairejeimm`. The null check covers a path that has no parent component.
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            Files.write(path, lines, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
            return true;
        } catch (IOException e) {
            // `MMLog.warn` receives the same message in three languages plus the exception message
            // as the placeholder argument. The false return lets the caller report the failure and
            // return 0.
            MMLog.warn(
                    "[Millenaire-JEI-MM] 写入百科导出文件失败: {}",
                    "[Millenaire-JEI-MM] Failed to write encyclopedia dump file: {}",
                    "[Millenaire-JEI-MM] Échec de l'écriture du fichier d'export d'encyclopédie: {}",
                    e.getMessage()
            );
            return false;
        }
    }
}
