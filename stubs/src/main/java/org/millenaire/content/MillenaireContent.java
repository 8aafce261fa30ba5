// Stand-in for Millénaire's loaded content: the cultures, villages, plan sets, villagers, goals
// and block costs the game would load from its content folders, here read from a folder of JSON
// files or from the sample set inside the stand-in jar.
package org.millenaire.content;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.millenaire.building.BlockCostRegistry;
import org.millenaire.building.BlockCostRegistry.BlockCost;
import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.Culture;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;
import org.millenaire.goal.GoalRegistry;

/**
 * A content set is a folder holding items.json, cultures.json, villages.json, buildings.json,
 * villagers.json, goals.json and block_costs.json; a missing file gives an empty set (no goals
 * file: a null goal registry). Nothing is loaded until load or loadFromSetting is called, and
 * each load replaces everything the previous one loaded.
 */
public final class MillenaireContent {

    /** System property naming a content folder; unset or blank means the sample set. */
    public static final String SETTING = "millenaire.content";

    private static final String SAMPLE_RESOURCE = "/millenaire-sample/";

    /** Ids this class registered, so a reload may replace them; other registered ids are kept. */
    private static final Set<ResourceLocation> CONTENT_ITEMS = new HashSet<>();

    private static volatile Map<ResourceLocation, Culture> cultures = Map.of();
    private static volatile Map<ResourceLocation, VillageType> villages = Map.of();
    private static volatile Map<ResourceLocation, BuildingPlanSet> buildings = Map.of();
    private static volatile Map<ResourceLocation, VillagerType> villagers = Map.of();
    private static volatile GoalRegistry goals;

    private MillenaireContent() {
    }

    /**
     * Loads the content set in folder, or the sample set inside the stand-in jar when folder is
     * null. Items are registered first, then the rest is read. Fails with UncheckedIOException
     * when the folder or a file cannot be read, and with JsonParseException when a file is not
     * valid content; the previous content then stays (items already registered stay too).
     */
    public static synchronized void load(Path folder) {
        Function<String, String> files = folder == null ? MillenaireContent::sampleFile : folderFiles(folder);
        ContentReader reader = new ContentReader(files);

        registerItems(reader.items());
        Map<ResourceLocation, Culture> newCultures = reader.cultures();
        Map<ResourceLocation, VillageType> newVillages = reader.villages();
        Map<ResourceLocation, BuildingPlanSet> newBuildings = reader.buildings();
        Map<ResourceLocation, VillagerType> newVillagers = reader.villagers();
        GoalRegistry newGoals = reader.goals();
        Map<String, BlockCost> newCosts = reader.blockCosts();

        cultures = Collections.unmodifiableMap(newCultures);
        villages = Collections.unmodifiableMap(newVillages);
        buildings = Collections.unmodifiableMap(newBuildings);
        villagers = Collections.unmodifiableMap(newVillagers);
        goals = newGoals;
        BlockCostRegistry.COSTS.clear();
        BlockCostRegistry.COSTS.putAll(newCosts);
    }

    /** Loads the folder named by the system property millenaire.content, else the sample set. */
    public static void loadFromSetting() {
        String setting = System.getProperty(SETTING);
        load(setting == null || setting.isBlank() ? null : Path.of(setting.trim()));
    }

    public static Map<ResourceLocation, Culture> cultures() {
        return cultures;
    }

    public static Map<ResourceLocation, VillageType> villages() {
        return villages;
    }

    public static Map<ResourceLocation, BuildingPlanSet> buildings() {
        return buildings;
    }

    public static Map<ResourceLocation, VillagerType> villagers() {
        return villagers;
    }

    /** The goals, or null when the content set has no goals file. */
    public static GoalRegistry goals() {
        return goals;
    }

    /**
     * Registers each content item under its id with its readable name. Ids the Minecraft
     * stand-in (or anything else) registered first keep their item.
     */
    private static void registerItems(Map<ResourceLocation, String> items) {
        // Reading a field of Items makes the Minecraft stand-in register its own items first.
        Objects.requireNonNull(Items.AIR, "Items.AIR");
        for (Map.Entry<ResourceLocation, String> entry : items.entrySet()) {
            ResourceLocation id = entry.getKey();
            if (BuiltInRegistries.ITEM.containsKey(id) && !CONTENT_ITEMS.contains(id)) {
                continue;
            }
            BuiltInRegistries.ITEM.register(id, new Item(entry.getValue()));
            CONTENT_ITEMS.add(id);
        }
    }

    private static String sampleFile(String name) {
        try (InputStream in = MillenaireContent.class.getResourceAsStream(SAMPLE_RESOURCE + name)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read sample content file " + name, e);
        }
    }

    private static Function<String, String> folderFiles(Path folder) {
        if (!Files.isDirectory(folder)) {
            throw new UncheckedIOException(new IOException("Content folder not found: " + folder.toAbsolutePath()));
        }
        return name -> {
            Path file = folder.resolve(name);
            if (!Files.isRegularFile(file)) {
                return null;
            }
            try {
                return Files.readString(file, StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read content file " + file, e);
            }
        };
    }
}
