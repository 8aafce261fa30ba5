/*
 * Checks the command class's text helpers directly, then runs one export on content without
 * goals.json and with an unreadable mapping file, to see the dump's fallback lines.
 */
package com.fendelin.millenairejeimm.command;

import static com.fendelin.millenairejeimm.Fixture.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendelin.millenairejeimm.Fixture;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MillenaireJeimmCommandsTest {

    @Test
    void cleanPutsARecordOnOneTrimmedLine() {
        // Each \r and \n becomes a space and the ends are trimmed, so "\r\n" leaves two spaces;
        // null gives an empty string.
        assertEquals("a  b c", MillenaireJeimmCommands.clean("  a\r\nb\nc \n"));
        assertEquals("", MillenaireJeimmCommands.clean(null));
    }

    @Test
    void formatItemCostNamesRegisteredItemsElseShowsThePath() {
        // Started so that item names resolve; norman_tapestry has no entry in items.json and falls
        // back to its path, and a null id gives an empty string.
        Fixture.host();
        assertEquals("64x minecraft:cobblestone(Cobblestone)", MillenaireJeimmCommands.formatItemCost(id("minecraft:cobblestone"), 64));
        assertEquals("2x millenaire:norman_tapestry(norman_tapestry)",
                MillenaireJeimmCommands.formatItemCost(id("millenaire:norman_tapestry"), 2));
        assertEquals("", MillenaireJeimmCommands.formatItemCost(null, 1));
    }

    @Test
    void encyclopediaReportsMissingGoalsUnknownItemsAndABrokenMappingConfig() throws Exception {
        Map<String, String> noGoals = new HashMap<>(Fixture.CONTENT);
        noGoals.remove("goals.json");
        Path broken = Fixture.MAPPING_CONFIG.resolve("broken.json");
        // Truncated JSON placed beside global.json, so the config audit meets a file it cannot
        // parse.
        Files.writeString(broken, "{\"substitutions\": [");
        try {
            Fixture.load(Fixture.write("content-no-goals", noGoals)).run("/milljeimm export");
            String dump = Files.readString(Path.of("logs", "millenairejeimm", "encyclopedia_dump.txt"));
            // Without goals.json, the goal sections report the registry as not initialized and no
            // implicit loot is listed. Costs are in id order, so millenaire:norman_tapestry
            // precedes minecraft:oak_log. A starting good without counts shows prob 1.00 and
            // zeros, and an unknown item shows UNRESOLVED.
            for (String line : List.of("[SPOT_GOAL:NONE|Unavailable] Reason: GoalRegistry not initialized\n",
                    "[RECIPE:NONE|Unavailable] Reason: GoalRegistry not initialized\n",
                    "[BUILDING:millenaire:norman/townhall|Mairie] Variant: a | Level: 2 | Cost: "
                            + "2x millenaire:norman_tapestry(norman_tapestry), 8x minecraft:oak_log(Oak Log)\n",
                    "StartingGoods: minecraft:bread(Bread)[prob=1.00,fixed=8,rand=4], millenaire:nothing(UNRESOLVED)[prob=1.00,fixed=0,rand=0]\n",
                    "[SUBSTITUTION_CONFIG_AUDIT:broken.json|Parse Error] Error: ")) {
                assertTrue(dump.contains(line), line);
            }
            assertFalse(dump.contains("[IMPLICIT_LOOT:"));
        } finally {
            // Removes the broken file and reloads the shared content, so later tests see the
            // normal config and content.
            Files.delete(broken);
            Fixture.host();
        }
    }
}
