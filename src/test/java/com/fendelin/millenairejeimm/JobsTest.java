/*
 * Drives each feature of the mod end to end through the launcher, then asserts on its printed
 * text. Each test gets a freshly reloaded host on the shared content and sends it text commands
 * such as show, click, hover, uses, trade, craft, press and the /milljeimm chat commands. Clicks
 * and hovers take a page number and an x,y position. A click that navigates replaces the shown
 * view, so tests run show again before the next click. has() checks substrings and hasRow() checks
 * one labelled value row, and Fixture.page() first narrows a view to one page so that a match
 * cannot come from another page.
 */
package com.fendelin.millenairejeimm;

import static com.fendelin.millenairejeimm.Fixture.id;
import static com.fendelin.millenairejeimm.Fixture.page;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static java.util.Map.entry;

import com.fendelin.millenairejeim.event.MillRecipeButtonRenderEvent;
import com.fendelin.millenairejeim.event.MillRecipeSetSlotEvent;
import com.fendelin.millenairejeim.jei.Trade.MillTradeRecipe;
import com.fendelin.millenairejeim.jei.crafting.MillCraftingRecipeMaker;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmPlugin;
import com.google.gson.JsonPrimitive;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import mezz.jei.standin.JeiStandIn;
import mezz.jei.standin.LayoutBuilder;
import mezz.jei.standin.StandInIngredientManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.fml.ModList;
import net.neoforged.fml.standin.StandInLauncher;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test per job of the mod, through the stand-in host. */
class JobsTest {

    private StandInLauncher host;

    @BeforeEach
    void start() {
        // A new host per test, so navigation, screens and cached costs from an earlier test do not
        // carry over.
        host = Fixture.host();
    }

    private static void has(String out, String... parts) {
        for (String part : parts) {
            // The message is built only on failure and includes the whole output, so the failure
            // shows what was printed instead.
            assertTrue(out.contains(part), () -> "missing <" + part + "> in:\n" + out);
        }
    }

    /** A value row "label: value". */
    private static void hasRow(String out, String label, String value) {
        // (?s) lets .* span newlines, so the row may sit anywhere; it must follow a closing
        // parenthesis (the end of a drawn element's coordinates) and end with a newline. The value
        // is quoted because values such as "[Town Hall]" hold regex brackets, but the label is
        // used as a pattern as it stands, so a label must not contain regex characters.
        assertTrue(out.matches("(?s).*\\): " + label + ": " + Pattern.quote(value) + "\n.*"),
                () -> "missing row " + label + " " + value + " in:\n" + out);
    }

    @Test
    void modIsLoadedAndItsSubscribersAreOnTheGameBus() {
        assertTrue(ModList.get().isLoaded(MillenaireJeimm.MODID));
        // Both cases have nothing in the content to link to: no inuits building has shop "none",
        // and no building carries the brew goal's brewery tag, so the subscribers leave both
        // buttons hidden.
        MillRecipeButtonRenderEvent trade = new MillRecipeButtonRenderEvent(new MillTradeRecipe("inuits", "none"), "trade_building_detail_plus");
        MillRecipeButtonRenderEvent craft = new MillRecipeButtonRenderEvent(
                MillCraftingRecipeMaker.findRecipe(id("brew")), "villager_detail_plus");
        NeoForge.EVENT_BUS.post(trade);
        NeoForge.EVENT_BUS.post(craft);
        assertFalse(trade.shouldRender());
        assertFalse(craft.shouldRender());
        // Both slot events add to one builder, so the count is their sum: the townhall trade adds
        // one slot (Mairie) and bake_bread adds two (Fermière and Maison), matching the trade and
        // crafting tests below.
        LayoutBuilder slots = JeiStandIn.newLayoutBuilder();
        NeoForge.EVENT_BUS.post(new MillRecipeSetSlotEvent(new MillTradeRecipe("norman", "townhall"), slots));
        NeoForge.EVENT_BUS.post(new MillRecipeSetSlotEvent(MillCraftingRecipeMaker.findRecipe(id("bake_bread")), slots));
        assertEquals(3, slots.slots().size());
        // Only shows that the root command is registered; its subcommands are exercised by the
        // export test.
        assertFalse(host.run("/milljeimm").contains("Unknown command"));
    }

    @Test
    void jeiGetsTheFourTypesSixteenCategoriesTheirRecipesAndTheRuntime() {
        JeiStandIn jei = host.jei();
        // The ingredient count of each custom type equals its entries in the content: two
        // cultures, three villages, four plan sets and five villagers.
        assertEquals(List.of(2, 3, 4, 5), List.of(MillIngredientTypes.CULTURE, MillIngredientTypes.VILLAGE, MillIngredientTypes.BUILDING,
                MillIngredientTypes.VILLAGER).stream().map(type -> jei.ingredients().get(type).ingredients().size()).toList());
        // Keyed by the category uid path, so a missing or renamed category shows up as a
        // difference in the map, not just a different total.
        Map<String, Integer> recipes = jei.recipeManager().getCategories().stream().collect(Collectors.toMap(
                category -> category.getRecipeType().getUid().getPath(), category -> jei.recipeManager().getRecipes(category).size()));
        // Most counts equal the number of entities of that kind. The cost category has nine, one
        // per building level (townhall 3 + 2, house 2, farm 1, igloo 1). Required goods has two
        // because only the notable and the farmer list requiredGoods, and merchant stock has one,
        // for the merchant.
        assertEquals(Map.ofEntries(entry("aa_culture_category", 2), entry("ab_culture_villages_category", 2),
                entry("ba_building_category", 4), entry("bb_building_village_category", 4),
                entry("bc_building_villager_category", 4), entry("bd_building_cost_category", 9),
                entry("ca_village_category", 3), entry("cb_village_buildings_category", 3),
                entry("cc_village_villagers_category", 3), entry("da_villager_category", 5),
                entry("db_villager_village_category", 5), entry("dc_villager_building_category", 5),
                entry("dd_villager_bring_back_home_category", 5), entry("de_villager_collect_category", 5),
                entry("df_villager_required_category", 2), entry("dg_villager_merchant_stock_category", 1)), recipes);
        // The plugin keeps the runtime that JEI hands it in a static field; assertSame requires
        // that very object, not an equal copy.
        assertSame(jei.runtime(), MillenaireJeimmPlugin.JeiRuntime);
    }

    @Test
    void ingredientsHaveNameUidLocationTagsTooltipAndBadgeIcon() {
        String list = host.run("list");
        // Each line reads name | uid | rl | tags | tooltip | badge. The Mairie's tags add the
        // village that lists it and its two residents, and its uid uses the culture:key form while
        // its rl uses the path form.
        has(list, "Norman | uid millenaire:norman | rl millenaire:norman | tags millenaire:culture, millenaire:norman, "
                        + "millenaire:culture/norman | tooltip Norman / ID:millenaire:norman | badge N |",
                "Inuit Camp | uid millenaire:inuits/camp | rl millenaire:inuits/camp | tags millenaire:culture, millenaire:village, ",
                "Mairie | uid norman:townhall | rl millenaire:norman/townhall | tags millenaire:culture, millenaire:building, "
                        + "millenaire:culture/norman, millenaire:building/norman/townhall, millenaire:village/norman/village, "
                        + "millenaire:villager/norman/notable, millenaire:villager/norman/merchant | tooltip Mairie / ID: norman:townhall | badge T |",
                "Fermière | uid millenaire:norman/farmer_wife | rl millenaire:norman/farmer_wife | tags millenaire:culture, ",
                "| tooltip Fermière / ID:millenaire:norman/farmer_wife | badge F |");
        GuiGraphics drawn = new GuiGraphics();
        // Renders the townhall into a recording GuiGraphics; the expected draws are, in order, its
        // bell icon, an iron ingot item and the badge letter T.
        host.jei().ingredients().get(MillIngredientTypes.BUILDING).renderer().render(drawn, Fixture.building("norman/townhall"));
        assertEquals(List.of("item 1x minecraft:bell", "item 1x minecraft:iron_ingot", "text T"),
                drawn.drawn().stream().map(d -> d.kind() + " " + d.text()).toList());
    }

    @Test
    void bookmarkCodecsRoundTripAndRejectUnknownIds() {
        String list = host.run("list");
        // Fourteen round trips, one per ingredient (2 cultures + 3 villages + 4 buildings + 5
        // villagers); split with limit -1 keeps trailing empty pieces, so the piece count minus
        // one equals the number of markers.
        assertEquals(14, list.split("-> same\n", -1).length - 1);
        has(list, "codec \"millenaire:norman\" -> same", "codec \"millenaire:norman/hamlet\" -> same",
                "codec \"millenaire:norman/townhall\" -> same", "codec \"millenaire:inuits/hunter\" -> same");
        int types = 0;
        for (StandInIngredientManager.Registered<?> type : host.jei().ingredients().registered()) {
            // Only the mod's four ingredient classes live under org.millenaire; any other
            // registered type is skipped, and the final count proves each of the four was checked.
            if (type.type().getIngredientClass().getPackageName().startsWith("org.millenaire")) {
                var decoded = type.codec().decode(new JsonPrimitive("millenaire:nowhere"));
                assertTrue(decoded.error().orElse("").contains("Unknown"), type.type().getIngredientClass().getSimpleName());
                types++;
            }
        }
        assertEquals(4, types);
        // The building codec also accepts a "Culture:Key" form in other letter case and resolves
        // it to the same plan set object the host loaded.
        assertSame(Fixture.building("norman/farm"),
                MillIngredientTypes.BUILDING_CODEC.decode(new JsonPrimitive("Norman:Farm")).result().orElse(null));
    }

    @Test
    void culturePageWithVillagesBoxOpensTheCulturesVillages() {
        // Page 1 is Norman, the first culture in cultures.json, and its villages box lists both
        // norman villages in the row at y 122.
        String norman = page(host.run("show aa_culture_category"), 1);
        has(norman, "-- page 1: Norman", "Normand", "Village (2)", "slot INPUT (8,122): Norman Village", "slot INPUT (26,122): Norman Hamlet");
        // Position (155,126) on page 1 is the villages box's link dot; clicking it opens a view
        // that holds only this culture's villages.
        String opened = host.run("click 1 155 126");
        has(opened, "navigated:\n== Culture's Villages [millenaire:ab_culture_villages_category] 1 recipe(s)\n-- page 1: Norman\n",
                "slot INPUT (15,25): Norman Village", "slot INPUT (33,25): Norman Hamlet");
        assertFalse(opened.contains("Inuit Camp"));
    }

    @Test
    void buildingPageShowsValuesFlagsBoxesAndOpensItsVillagesAndVillagers() {
        // Mairie is page 1 because it is the first building in buildings.json.
        String mairie = page(host.run("show ba_building_category"), 1);
        hasRow(mairie, "Price", "100");
        hasRow(mairie, "Reputation", "50");
        hasRow(mairie, "Move-in Priority", "10");
        hasRow(mairie, "Flags", "[Town Hall]");
        // Villages (1) because only the norman village lists townhall, and Villagers (2) are its
        // residents notable and merchant.
        has(mairie, "Villages (1)", "Villagers (2)",
                "Variant Costs (2 variants) (4)", "(8,121): Norman Village", "(26,161): Marchand", "(62,201): Glass [badge 8]");
        // Each click sits a few pixels below its box's slot row, e.g. y 125 for the villages row
        // at 121 and y 165 for the villagers row at 161.
        has(host.run("click 1 155 125"), "== Building Belongs To Village [millenaire:bb_building_village_category] 1 recipe(s)\n-- page 1: Mairie",
                "slot INPUT (15,25): Norman Village");
        host.run("show ba_building_category");
        has(host.run("click 1 155 165"), "== Building Inhabited Villagers [millenaire:bc_building_villager_category] 1 recipe(s)\n-- page 1: Mairie",
                "slot INPUT (15,25): Seigneur", "slot INPUT (33,25): Marchand");
    }

    @Test
    void costBoxOpensASummaryPerVariantThenOnePagePerLevel() {
        host.run("show ba_building_category");
        // Clicking the cost box at y 205 opens one view with a summary page for each variant, each
        // followed by one page per level.
        String costs = host.run("click 1 155 205");
        // Page titles are drawn at (14,8); substring(15) removes the 15-character "  text (14,8):
        // " prefix.
        List<String> titles = costs.lines().filter(line -> line.startsWith("  text (14,8): ")).map(line -> line.substring(15)).toList();
        assertEquals(List.of("Mairie:A_All (Total)", "Mairie:a_0", "Mairie:a_1", "Mairie:a_2", "Mairie:B_All (Total)",
                "Mairie:b_0", "Mairie:b_1"), titles);
        // The expected totals on page 1 equal each item's largest count among variant a's levels,
        // not the sum: oak log is listed as 24, 16 and 8, and the page shows 24. The building
        // itself is kept in an invisible output slot.
        has(page(costs, 1), "invisible OUTPUT: Mairie", "(15,25): Oak Log [badge 24]", "(33,25): Cobblestone [badge 64]",
                "(51,25): Stone Bricks [badge 48]", "(69,25): Glass [badge 8]");
        // Page 6 is b_0: it follows variant a's four pages and variant b's summary page.
        has(page(costs, 6), "(15,25): Spruce Log [badge 24]", "(33,25): Glass [badge 6]");
    }

    @Test
    void villagePageShowsItsValuesAndBoxesAndOpensBuildingsAndVillagers() {
        // Pages follow the order of villages.json: 1 Norman Village, 2 Norman Hamlet, 3 Inuit
        // Camp.
        String shown = host.run("show ca_village_category");
        hasRow(page(shown, 1), "Type", "Normal Village");
        hasRow(page(shown, 1), "Radius", "80m");
        hasRow(page(shown, 2), "Type", "Hamlet");
        hasRow(page(shown, 2), "Control", "Player Controlled");
        hasRow(page(shown, 3), "Type", "Lone Building");
        // Villagers (4) counts the distinct residents of townhall, house and farm: notable,
        // merchant, farmer and farmer_wife, with the farmer counted once although he lives in both
        // house and farm.
        has(page(shown, 1), "Auto Development", "Buildings (3)", "Villagers (4)",
                "slot INPUT (44,131): Ferme", "slot INPUT (62,171): Fermière");
        has(page(shown, 2), "No Defense");
        // The village's defence row lists its palisade wall and carriesRaid in the tooltip; the
        // hamlet has neither and shows No Defense.
        has(host.run("hover 1 60 93"), "tooltip (60,93): Defense:", " / [Outer Wall] [Raid]");
        has(host.run("click 1 155 135"), "== Village's Buildings [millenaire:cb_village_buildings_category] 1 recipe(s)\n-- page 1: Norman Village",
                "(51,25): Ferme");
        host.run("show ca_village_category");
        has(host.run("click 1 155 175"), "== Village's Villagers [millenaire:cc_village_villagers_category] 1 recipe(s)\n-- page 1: Norman Village",
                "(69,25): Fermière");
    }

    @Test
    void villagerPageShowsItsValuesAndItsBoxesOpenTheirPages() {
        // Page 3 is Fermier, the third villager in villagers.json.
        String fermier = page(host.run("show da_villager_category"), 3);
        hasRow(fermier, "Gender / Stage", "MALE (Adult)");
        // villagers.json gives the farmer no maxHealth, and the page shows 20 HP.
        hasRow(fermier, "Max Health", "20 HP");
        hasRow(fermier, "Base Attack", "2");
        hasRow(fermier, "Hiring Cost", "32 Coins");
        // Village (2): the farmer lives in the house and the farm, and the house belongs to both
        // the village and the hamlet; Buildings (2) are the house and the farm.
        has(fermier, "Civilian", "Village (2)", "Buildings (2)", "Bring Back Home Goods (1)", "Collect Goods (1)",
                "Required Goods (1)", ": Bread [badge 4]");
        // Maps each box's click y to the category its link must open; the view is shown again
        // before each click because every click navigates away.
        Map<Integer, String> targets = Map.of(125, "db_villager_village_category", 165, "dc_villager_building_category",
                205, "dd_villager_bring_back_home_category", 245, "de_villager_collect_category", 285, "df_villager_required_category");
        targets.forEach((y, path) -> {
            host.run("show da_villager_category");
            has(host.run("click 3 155 " + y), "[millenaire:" + path + "] 1 recipe(s)\n-- page 1: Fermier\n");
        });
    }

    @Test
    void merchantBoxOpensTheMerchantStockPageThatItsItemsLeadTo() {
        // Page 2 is Marchand; its crate box holds the three stock items from foreignMerchantStock.
        has(page(host.run("show da_villager_category"), 2), "Merchant Stock Crate (3)", "slot INPUT (26,201): Silk [badge 16]");
        // The opened page lists the stock in id order (calva, silk, ulu), not in the order of the
        // file.
        has(host.run("click 2 155 205"),
                "== Foreign Merchant Stock [millenaire:dg_villager_merchant_stock_category] 1 recipe(s)\n-- page 1: Marchand\n",
                "(15,25): Calva [badge 4]", "(33,25): Silk [badge 16]", "(51,25): Ulu [badge 2]");
        // A uses look-up on a stock item reaches the same category, with that item as the input
        // focus.
        has(host.run("uses millenaire:ulu"), "== Foreign Merchant Stock [millenaire:dg_villager_merchant_stock_category] 1 recipe(s), focus INPUT Ulu");
    }

    @Test
    void lookUpsPutTheFocusedEntriesFirst() {
        // Glass is an input of two cost recipes, townhall a_1 (8) and b_0 (6). On page 2, a_1,
        // glass comes before oak log although oak log precedes it in that level's costs, so the
        // focused entry is moved to the front.
        String glass = host.run("uses minecraft:glass");
        has(glass, "== Building Construction Costs [millenaire:bd_building_cost_category] 2 recipe(s), focus INPUT Glass\n-- page 2: LevelDef\n"
                + "  invisible OUTPUT: Mairie\n  slot INPUT (15,25): Glass [badge 8]\n  slot INPUT (33,25): Oak Log [badge 16]");
        // The same rule holds for merchant stock: silk moves ahead of calva, which is first in id
        // order.
        has(host.run("uses millenaire:silk"), "-- page 2: Marchand\n  invisible OUTPUT: Marchand\n  slot INPUT (15,25): Silk [badge 16]\n"
                + "  slot INPUT (33,25): Calva [badge 4]");
        String wife = host.run("uses millenaire:norman/farmer_wife");
        // With a villager as focus, Fermière also comes before Seigneur, both in the village
        // page's villager row and on the list page.
        has(page(wife, 2), "-- page 2: Norman Village", "slot INPUT (8,171): Fermière", "slot INPUT (26,171): Seigneur");
        has(page(wife, 5), "slot INPUT (15,25): Fermière", "slot INPUT (33,25): Seigneur");
    }

    @Test
    void linkBoxesShowATooltipAndOpenTheRightRecipesOnTheirDots() {
        host.run("show aa_culture_category");
        // Page 2 is Inuit; its box tooltip counts its one village.
        has(host.run("hover 2 155 126"), "tooltip (155,126): View All (Total 1 items) - Click to open overview");
        // Hovering away from the dot gives no tooltip.
        assertFalse(host.run("hover 2 100 110").contains("tooltip"));
        int sounds = Minecraft.getInstance().getSoundManager().played().size();
        // At x 149 the click misses the dot: nothing is handled and no screen opens.
        assertEquals("handled: false\nscreen: none\n", host.run("click 2 149 126"));
        // At x 155 the dot opens only Inuit's villages and plays exactly one sound, counted
        // against the size recorded before the two clicks.
        String opened = host.run("click 2 155 126");
        has(opened, "[millenaire:ab_culture_villages_category] 1 recipe(s)\n-- page 1: Inuit\n", "(15,25): Inuit Camp");
        assertFalse(opened.contains("Norman"));
        assertEquals(sounds + 1, Minecraft.getInstance().getSoundManager().played().size());
    }

    @Test
    void rawButtonOpensTheJsonDumpWithTabsScrollCopyAndClose() {
        host.run("show aa_culture_category");
        // The raw button at (5,28) opens the dump screen on the culture's JSON, shown as numbered
        // lines.
        has(host.run("click 1 5 28"), "handled: true\nscreen: JsonDumpScreen", "Diag - Culture", "  1 | {", "\"displayName\": \"Norman\"");
        // One wheel step down moves the first shown line from 1 to 4.
        has(host.run("scroll -1"), "text (36,42):   4 | ");
        // Position (300,20) switches to the inspector tab, which lists the culture's fields as
        // name: value.
        String inspector = host.run("click 1 300 20");
        has(inspector, "text (36,42):   1 | id: millenaire:norman", "displayName: Norman");
        host.run("click 1 100 205");
        // Copy at (100,205) on the inspector tab puts its lines on the clipboard with their §
        // colour codes kept.
        assertTrue(Minecraft.getInstance().keyboardHandler.getClipboard().startsWith("§bid§7: §fmillenaire:norman\n§bdisplayName"));
        // Position (250,205) closes the screen, and no screen is left open.
        has(host.run("click 1 250 205"), "screen: none");
    }

    @Test
    void exportCommandsWriteTheEncyclopediaAndReportItInChat() throws Exception {
        // The dump path is relative to the game folder; it is deleted before each alias runs, so
        // an existing file proves that this command wrote it.
        Path dump = Path.of("logs", "millenairejeimm", "encyclopedia_dump.txt");
        for (String command : List.of("/milljeimm export", "/milljeimm export encyclopedia", "/milljeimm dump")) {
            Files.deleteIfExists(dump);
            has(host.run(command), "[chat] [Millenaire-JEI-MM] ", dump.toAbsolutePath().toString());
            assertTrue(Files.exists(dump), command);
        }
        // Checks lines from each section of the dump. Variant b's TOTAL lists each item once, in
        // id order, with its largest per-level count (24 spruce log, not 24 + 12 = 36). Of the two
        // global mapping rules only one is live, and the rule naming the missing item is reported
        // as invalid.
        has(Files.readString(dump),
                "# ----------------- BUILDINGS & VARIANT COSTS -----------------\n",
                "[BUILDING:millenaire:norman/townhall|Mairie] Variant: b | TOTAL | Cost: 6x minecraft:glass(Glass), "
                        + "24x minecraft:spruce_log(Spruce Log), 32x minecraft:stone_bricks(Stone Bricks)\n",
                "# ----------------- VILLAGES & COMPOSITION -----------------\n",
                "| Defenses: [Outer Wall] [Raid] | Controlled: Auto\n",
                "# ----------------- VILLAGERS & GOODS FLOW -----------------\n",
                "[VILLAGER:millenaire:norman/farmer|Fermier] Goals: millenaire:gather_silk, millenaire:slaughter_cow",
                "# ----------------- HARDCODED SPOT GATHERING GOALS -----------------\n",
                "[SPOT_GOAL:millenaire:gather_silk|Gather Silk] BuildingTag: silkwormfarm",
                "# ----------------- IMPLICIT LOOT, MERCHANTS & RESTOCK -----------------\n",
                "[IMPLICIT_LOOT:millenaire:slaughter_cow|Slaughter Cows] Handler: slaughter | Animal: minecraft:cow",
                "[MERCHANT_STOCK:millenaire:norman/merchant|Marchand] Culture: millenaire:norman(Norman) | Villages: "
                        + "millenaire:norman/village(Norman Village) | Stock: 4x millenaire:calva(Calva), 16x millenaire:silk(Silk)",
                "[RESTOCK_INVENTORY:millenaire:norman/townhall|Mairie]",
                "# ----------------- COST RULES & ACTIVE SUBSTITUTIONS -----------------\n",
                "[COST_RULE:FREE_BLOCKS|Vanilla Free Blocks]",
                "[SUBSTITUTION_STATUS:millenairecostombuildingblockmapping|BlockSubstitutionManager] Loaded: true | LiveGlobalRules: 1 |",
                "[SUBSTITUTION_CONFIG_INVALID:minecraft:cobblestone|millenaire:no_such_item] Scope: GLOBAL | File: global.json",
                "# ----------------- RECIPE & GOAL RUNTIME BINDINGS -----------------\n",
                "[RECIPE:millenaire:bake_bread|crafting] Category: crafting | BuildingTag: bakery | RequiredTag: None | Inputs: "
                        + "3x minecraft:wheat(Wheat) | Outputs: 1x minecraft:bread(Bread) | ResolvedBuildings: millenaire:norman/house(Maison)");
    }

    @Test
    void tradePagesGetTheShopBuildingSlotAndAButtonThatOpensIt() {
        // Only the Mairie has a shop (townhall), so the townhall trade page gets a Mairie slot and
        // a shown button, and pressing the button opens the Mairie's building page.
        has(host.run("trade norman townhall"), "  slot OUTPUT (124,43): Mairie\n", "button trade_building_detail_plus: shown");
        has(host.run("press trade_building_detail_plus"),
                "navigated:\n== Building Info [millenaire:ba_building_category] 1 recipe(s)\n-- page 1: Mairie\n");
        // No building has shop bakery, so this trade page prints only its hidden button.
        assertEquals("button trade_building_detail_plus: hidden\n", host.run("trade norman bakery"));
    }

    @Test
    void craftingPagesGetVillagerAndBuildingSlotsAndButtons() {
        // bake_bread is a goal of the farmer's wife and needs the bakery tag, which the house
        // carries, so the page gains Fermière and Maison slots, each with a button to its info
        // page.
        has(host.run("craft millenaire:bake_bread"), "  slot OUTPUT (124,72): Fermière\n  slot OUTPUT (124,92): Maison\n",
                "button villager_detail_plus: shown", "button building_detail_plus: shown");
        has(host.run("press villager_detail_plus"), "== Villager Info [millenaire:da_villager_category] 1 recipe(s)\n-- page 1: Fermière\n");
        has(host.run("press building_detail_plus"), "== Building Info [millenaire:ba_building_category] 1 recipe(s)\n-- page 1: Maison\n");
    }
}
