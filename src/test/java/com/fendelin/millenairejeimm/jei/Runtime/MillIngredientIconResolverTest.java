/*
 * Checks MillIngredientIconResolver.resolve, which turns an ingredient object into an
 * IngredientIconInfo holding a badge text, a badge colour, a main icon and an overlay icon. For
 * buildings the badge comes from the town-hall flag first, then the residential flag, then the
 * first letter of the name. The other types use their name's first letter or a fixed fallback, and
 * anything unknown gets a None badge.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import static com.fendelin.millenairejeimm.Fixture.building;
import static com.fendelin.millenairejeimm.Fixture.id;
import static com.fendelin.millenairejeimm.Fixture.plan;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fendelin.millenairejeimm.Fixture;
import com.fendelin.millenairejeimm.jei.Runtime.MillIngredientIconResolver.IngredientIconInfo;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.millenaire.culture.Culture;
import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;
import org.millenaire.item.ItemHelper;

class MillIngredientIconResolverTest {

    @BeforeEach
    void start() {
        Fixture.host();
    }

    private static String badge(Object ingredient) {
        // In most cases only the badge text is compared.
        return MillIngredientIconResolver.resolve(ingredient).badgeText();
    }

    @Test
    void buildingBadgeIsTownHallThenResidentialThenTheNamesFirstLetter() {
        IngredientIconInfo townhall = MillIngredientIconResolver.resolve(building("norman/townhall"));
        // The town hall gets badge T in colour 0xFFD700, with a bell as its main icon.
        assertEquals(List.of("T", 0xFFD700), List.of(townhall.badgeText(), townhall.badgeColor()));
        assertEquals(Items.BELL, townhall.mainIconStack().getItem());
        assertEquals("R", badge(building("norman/house")));
        // A plan with both flags set gets T, so the town-hall check comes before the residential
        // one.
        assertEquals("T", badge(plan("norman/both", "Maison", true, true, Map.of())));
        // A lower-case name still gives an upper-case badge: maison becomes M.
        assertEquals("M", badge(plan("norman/lower", "maison", false, false, Map.of())));
        // A building with no name falls back to B.
        assertEquals("B", badge(plan("norman/nameless", null, false, false, Map.of())));
        IngredientIconInfo farm = MillIngredientIconResolver.resolve(building("norman/farm"));
        // The farm gets first letter F in colour 0xFFDD55, with a travel book as its main icon and
        // an iron ingot as overlay.
        assertEquals(List.of("F", 0xFFDD55), List.of(farm.badgeText(), farm.badgeColor()));
        assertEquals(ItemHelper.resolve("millenaire:travel_book"), farm.mainIconStack().getItem());
        assertEquals(Items.IRON_INGOT, farm.overlayIconStack().getItem());
    }

    @Test
    void otherTypesUseTheirNamesFirstLetterElseTheirOwnFallbackBadge() {
        // A culture takes the first letter of its name, upper-cased.
        assertEquals("N", badge(new Culture(id("norman"), "norman", null, List.of(), List.of(), Optional.empty(), null,
                Culture.DEFAULT_PANEL_TEXTURE)));
        // A culture with a null name falls back to C.
        assertEquals("C", badge(new Culture(id("nameless"), null, null, List.of(), List.of(), Optional.empty(), null,
                Culture.DEFAULT_PANEL_TEXTURE)));
        // A village type with an empty name falls back to V.
        assertEquals("V", badge(new VillageType(id("norman/nameless"), id("norman"), "", null, 0, 0, 0, 0,
                false, false, false, false, false, null, null, List.of())));
        // A villager type with no name falls back to the two-letter badge Vr.
        assertEquals("Vr", badge(new VillagerType(id("norman/nameless"), id("norman"), null, null, null, false, 20, 0, 0, 0,
                false, false, false, false, false, false, List.of(), List.of(), List.of(), Map.of(), null, List.of(), List.of(), Map.of())));
        // Null and an object of an unsupported type both give badge None in 0xFF5555, with a
        // barrier as overlay.
        for (Object unknown : new Object[] {null, "text"}) {
            IngredientIconInfo none = MillIngredientIconResolver.resolve(unknown);
            assertEquals(List.of("None", 0xFF5555, Items.BARRIER), List.of(none.badgeText(), none.badgeColor(),
                    none.overlayIconStack().getItem()));
        }
    }
}
