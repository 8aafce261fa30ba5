/*
 * Writes the shared content files and the block-mapping config to disk when the class is first
 * used, then gives tests a freshly started launcher on that content. Static initialisation runs in
 * text order: CONTENT is defined, MAIN writes its six JSON files into content-main, and the static
 * block then writes global.json. Both therefore exist before host() or load() can run. load()
 * clears the building cost cache before each start, so costs computed for one content folder are
 * not reused for the next. The other helpers build ids, plan sets and levels for direct checks,
 * and cut single pages out of the launcher's printed views.
 */
package com.fendelin.millenairejeimm;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeimm.jei.BuildingUpgradeCostHelper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.standin.StandInLauncher;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.building.BuildingPlanSet.LevelDef;

/**
 * The shared content set (two cultures, three villages, four plan sets, five villagers, four
 * goals) written once into the game folder (the working directory), and the launcher started on it.
 */
public final class Fixture {

    /**
     * Maps each file name to its JSON text, and each entry becomes one file, so Map.of's lack of
     * iteration order does not matter. Some entries reach edge cases: millenaire:norman_tapestry
     * and millenaire:nothing have no entry in items.json, no building carries the brew goal's
     * brewery tag, and only the notable and farmer list requiredGoods. The townhall's five levels
     * (three in variant a, two in b), the house's two, the farm's one and the igloo's one make the
     * nine construction-cost recipes that JobsTest expects.
     */
    public static final Map<String, String> CONTENT = Map.of(
            "items.json", """
            {"millenaire:travel_book": "Travel Book", "millenaire:village_norman": "Norman Village Icon",
             "millenaire:silk": "Silk", "millenaire:calva": "Calva", "millenaire:ulu": "Ulu",
             "minecraft:wheat": "Wheat", "minecraft:bread": "Bread", "minecraft:oak_log": "Oak Log",
             "minecraft:oak_planks": "Oak Planks", "minecraft:cobblestone": "Cobblestone",
             "minecraft:glass": "Glass", "minecraft:stone_bricks": "Stone Bricks",
             "minecraft:spruce_log": "Spruce Log", "minecraft:white_wool": "White Wool",
             "minecraft:snow_block": "Snow Block"}""",
            "cultures.json", """
            [{"key": "norman", "displayName": "Norman", "nativeLanguage": "Normand", "knownCrops": ["minecraft:wheat"],
              "mapIcon": "millenaire:village_norman", "bannerNbt": "{}", "panelTexture": "millenaire:textures/gui/panel_norman.png"},
             {"key": "inuits", "displayName": "Inuit", "nativeLanguage": "Inuktitut"}]""",
            "villages.json", """
            [{"culture": "norman", "key": "village", "name": "Norman Village", "icon": "millenaire:village_norman", "weight": 10,
              "radius": 80, "maxSimultaneousConstructions": 2, "minDistanceFromSpawn": 200, "carriesRaid": true,
              "outerWallType": "palisade", "buildings": ["townhall", "house", "farm"]},
             {"culture": "norman", "key": "hamlet", "name": "Norman Hamlet", "radius": 40, "isHamlet": true,
              "playerControlled": true, "buildings": ["house"]},
             {"culture": "inuits", "key": "camp", "name": "Inuit Camp", "radius": 20, "loneBuilding": true, "buildings": ["igloo"]}]""",
            "buildings.json", """
            [{"culture": "norman", "buildingId": "townhall", "nativeName": "Mairie", "category": "townhall", "icon": "minecraft:bell",
              "price": 100, "reputation": 50, "maxCount": 1, "priorityMoveIn": 10, "isTownHall": true, "shop": "townhall",
              "tags": ["townhall"], "residents": ["notable", "merchant"],
              "startingGoods": [{"item": "minecraft:bread", "fixedNumber": 8, "randomNumber": 4}, {"item": "millenaire:nothing"}],
              "variants": {"a": [{"requiredResources": {"minecraft:oak_log": 24, "minecraft:cobblestone": 64}},
                                 {"requiredResources": {"minecraft:oak_log": 16, "minecraft:stone_bricks": 48, "minecraft:glass": 8}},
                                 {"requiredResources": {"minecraft:oak_log": 8, "millenaire:norman_tapestry": 2}}],
                           "b": [{"requiredResources": {"minecraft:spruce_log": 24, "minecraft:glass": 6}},
                                 {"requiredResources": {"minecraft:spruce_log": 12, "minecraft:stone_bricks": 32}}]}},
             {"culture": "norman", "buildingId": "house", "nativeName": "Maison", "category": "houses", "isResidential": true,
              "tags": ["house", "bakery"], "residents": ["farmer", "farmer_wife"],
              "variants": {"a": [{"requiredResources": {"minecraft:oak_log": 12, "minecraft:white_wool": 3}},
                                 {"requiredResources": {"minecraft:oak_planks": 32}}]}},
             {"culture": "norman", "buildingId": "farm", "nativeName": "Ferme", "category": "farms", "icon": "millenaire:no_icon",
              "tags": ["cattlefarm"], "residents": ["farmer"],
              "variants": {"a": [{"requiredResources": {"minecraft:oak_log": 10}}]}},
             {"culture": "inuits", "buildingId": "igloo", "nativeName": "Iglu", "category": "houses", "isResidential": true,
              "residents": ["hunter"], "variants": {"a": [{"requiredResources": {"minecraft:snow_block": 40}}]}}]""",
            "villagers.json", """
            [{"culture": "norman", "key": "notable", "nativeName": "Seigneur", "gender": "male", "maxHealth": 30,
              "baseAttackStrength": 4, "isHelpInAttacks": true, "requiredGoods": {"minecraft:bread": 4}},
             {"culture": "norman", "key": "merchant", "nativeName": "Marchand", "gender": "male",
              "foreignMerchantStock": {"millenaire:silk": 16, "millenaire:ulu": 2, "millenaire:calva": 4}},
             {"culture": "norman", "key": "farmer", "nativeName": "Fermier", "gender": "male", "baseAttackStrength": 2,
              "hiringCost": 32, "goals": ["slaughter_cow", "gather_silk"], "bringBackHomeGoods": ["minecraft:wheat"],
              "collectGoods": ["minecraft:wheat"], "requiredGoods": {"minecraft:bread": 4}},
             {"culture": "norman", "key": "farmer_wife", "nativeName": "Fermière", "gender": "female",
              "goals": ["bake_bread", "gather_silk"]},
             {"culture": "inuits", "key": "hunter", "nativeName": "Hunter", "gender": "male"}]""",
            "goals.json", """
            [{"type": "crafting", "key": "bake_bread", "name": "Bake Bread", "buildingTag": "bakery",
              "inputs": {"minecraft:wheat": 3}, "outputs": {"minecraft:bread": 1}},
             {"type": "crafting", "key": "brew", "name": "Brew", "buildingTag": "brewery",
              "inputs": {"minecraft:wheat": 1}, "outputs": {"minecraft:bread": 1}},
             {"type": "spot_gathering", "key": "gather_silk", "name": "Gather Silk", "buildingTag": "silkwormfarm",
              "stockSource": "townhall", "townhallLimit": 64, "stockItem": "millenaire:silk"},
             {"type": "gathering", "key": "slaughter_cow", "name": "Slaughter Cows", "handler": "slaughter",
              "params": {"animalType": "minecraft:cow", "buildingTag": "cattlefarm"}}]""");

    /** The block-mapping mod's folder under the game folder's config. */
    public static final Path MAPPING_CONFIG = Path.of("config", "millenairecostombuildingblockmapping");
    /**
     * Initialised before the static block below, so the content folder is on disk before the
     * mapping config is written; as a static final field it is written once per class load,
     * however many tests call host().
     */
    public static final Path MAIN = write("content-main", CONTENT);

    static {
        // The mapping mod reads its rules from this folder. The first rule replaces cobblestone
        // with glass. The second names an item absent from items.json, which the encyclopedia
        // export reports as an invalid config entry while counting one live global rule.
        try {
            Files.createDirectories(MAPPING_CONFIG);
            Files.writeString(MAPPING_CONFIG.resolve("global.json"), """
            {"substitutions": [{"base": "minecraft:cobblestone", "target": "minecraft:glass"},
                               {"base": "millenaire:no_such_item", "target": "minecraft:cobblestone"}]}""");
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the failure is rethrown
            // unchecked and surfaces as an initialization error of the class.
            throw new UncheckedIOException(e);
        }
    }

    private Fixture() {
    }

    /** The launcher on the shared content, freshly reloaded (new JEI runtime, no screen, empty cost cache). */
    public static StandInLauncher host() {
        return load(MAIN);
    }

    public static StandInLauncher load(Path folder) {
        // Cleared before each start so that no cost cached during an earlier run, possibly on
        // other content, is served to this launcher.
        BuildingUpgradeCostHelper.clearCache();
        return StandInLauncher.start(folder);
    }

    /** Writes a content folder under the game folder. */
    public static Path write(String name, Map<String, String> files) {
        try {
            // createDirectories does not fail when the folder already exists, so writing a folder
            // again replaces the named files; files that are not in the map stay as they were.
            Path folder = Files.createDirectories(Path.of(name));
            for (Map.Entry<String, String> file : files.entrySet()) {
                Files.writeString(folder.resolve(file.getKey()), file.getValue());
            }
            return folder;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Leaves a namespaced path as it is and puts a bare path under millenaire, e.g.
     * "norman/townhall" becomes millenaire:norman/townhall while "minecraft:glass" is kept.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.parse(path.contains(":") ? path : "millenaire:" + path);
    }

    public static BuildingPlanSet building(String path) {
        // Reads from the plan sets that the running launcher loaded, so a launcher must be started
        // first.
        return MillenaireAPIHelper.getAllBuildingPlanSets().get(id(path));
    }

    /** A level with the given costs and every other field blank. */
    public static LevelDef level(int level, String planPath, Map<ResourceLocation, Integer> costs) {
        // Only the level number, the plan id and the costs vary; one empty list is shared by every
        // list field, and the remaining literals are fixed filler.
        List<String> none = List.of();
        return new LevelDef(level, id(planPath), "x.nbt", 1, 1, 1, 0, 0, "Level", none, none, none, none, none, none,
                none, costs, none, List.of(), 0, false, 0, Map.of(), 0);
    }

    /** A plan set named nativeName with the given flags and variants, its other fields blank. */
    public static BuildingPlanSet plan(String path, String nativeName, boolean townHall, boolean residential,
            Map<String, List<LevelDef>> variants) {
        List<String> none = List.of();
        // The short key is the text after the first slash, e.g. "norman/house" gives house; with
        // no slash, indexOf returns -1 and substring(0) keeps the whole path. Every plan built
        // here gets the norman culture.
        return new BuildingPlanSet(id(path), id("norman"), path.substring(path.indexOf('/') + 1), nativeName, "misc",
                null, 0, 0, 1, 0, townHall, residential, false, false, null, none, none, none, List.of(), variants);
    }

    /** The lines of page number n (1-based) of a printed view. */
    public static String page(String out, int n) {
        // The marker includes the colon, so asking for page 1 does not match "-- page 10:". A page
        // that is not in the output gives an empty string, so has() fails with a message instead
        // of throwing.
        int from = out.indexOf("-- page " + n + ":");
        if (from < 0) {
            return "";
        }
        // The page ends at whichever comes first after it: the next page header or the next view
        // header ("== "). Both searches start past the current marker.
        int next = out.indexOf("\n-- page ", from + 1);
        int tab = out.indexOf("\n== ", from + 1);
        // E.g. for "-- page 1: A\nx\n-- page 2: B\n", next finds the newline before page 2 and tab
        // is -1, so the cut is "-- page 1: A\nx\n", which keeps that final newline; when neither
        // header follows, the page runs to the end of the output.
        int end = next < 0 ? tab : tab < 0 ? next : Math.min(next, tab);
        return end < 0 ? out.substring(from) : out.substring(from, end + 1);
    }
}
