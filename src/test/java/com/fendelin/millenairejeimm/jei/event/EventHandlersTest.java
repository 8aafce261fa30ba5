/*
 * Checks the event listeners on the crafting and trade recipe pages. host.run drives the game
 * through text commands and returns what was laid out: the slots, and which buttons are shown or
 * hidden.
 */
package com.fendelin.millenairejeimm.jei.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fendelin.millenairejeim.event.MillRecipeButtonClickEvent;
import com.fendelin.millenairejeim.event.MillRecipeButtonRenderEvent;
import com.fendelin.millenairejeim.jei.Trade.MillTradeRecipe;
import com.fendelin.millenairejeimm.Fixture;
import com.fendelin.millenairejeim.jei.crafting.MillCraftingRecipeMaker;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.event.linkageslot.MillCraftingRecipeSlotEventListener;
import com.fendelin.millenairejeimm.jei.event.linkageslot.SlotBinding;

import java.util.List;

import net.neoforged.fml.standin.StandInLauncher;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class EventHandlersTest {

    @Test
    void craftingPagesGetASlotAndAButtonOnlyForANonEmptyList() {
        StandInLauncher host = Fixture.host();
        // gather_silk has villagers, so its report ends with an OUTPUT slot at (124,72) listing
        // Fermier and Fermière. The villager button is shown and the building button hidden.
        assertTrue(host.run("craft millenaire:gather_silk").endsWith("  slot OUTPUT (124,72): Fermier, Fermière\n"
                + "button villager_detail_plus: shown\nbutton building_detail_plus: hidden\n"));
        // brew has no villager list, so it gets no extra slot and both buttons are hidden.
        assertEquals("inputs: 1x [1x minecraft:wheat] | outputs: [1x minecraft:bread]\n"
                + "button villager_detail_plus: hidden\nbutton building_detail_plus: hidden\n", host.run("craft millenaire:brew"));
        // Pressing a hidden button does nothing except report it.
        assertEquals("no shown button villager_detail_plus\n", host.run("press villager_detail_plus"));
        // gather_silk gets exactly one slot binding, of the VILLAGER ingredient type, and a null
        // recipe gets none.
        assertEquals(List.of(MillIngredientTypes.VILLAGER), MillCraftingRecipeSlotEventListener.getSlotBindings(
                MillCraftingRecipeMaker.findRecipe(Fixture.id("gather_silk"))).stream().map(SlotBinding::ingredientType).toList());
        assertTrue(MillCraftingRecipeSlotEventListener.getSlotBindings(null).isEmpty());
    }

    @Test
    void tradeButtonHandlersLeaveOtherButtonsAloneAndIgnoreClicksWithoutBuildings() {
        StandInLauncher host = Fixture.host();
        // The event names villager_detail_plus, and the trade handlers leave its shouldRender
        // true.
        MillRecipeButtonRenderEvent other = new MillRecipeButtonRenderEvent(new MillTradeRecipe("norman", "bakery"), "villager_detail_plus");
        NeoForge.EVENT_BUS.post(other);
        assertTrue(other.shouldRender());
        // One click names the trade building button on the bakery trade, and the other names
        // building_detail_plus on a townhall trade. Both are posted through NeoForge.EVENT_BUS.
        for (MillRecipeButtonClickEvent click : List.of(
                new MillRecipeButtonClickEvent(new MillTradeRecipe("norman", "bakery"), "trade_building_detail_plus"),
                new MillRecipeButtonClickEvent(new MillTradeRecipe("norman", "townhall"), "building_detail_plus"))) {
            NeoForge.EVENT_BUS.post(click);
        }
        // The recipes GUI history stays empty, so neither click opened a page.
        assertEquals(0, host.jei().recipesGui().history().size());
    }
}
