/*
 * Checks how focuses reorder the visible slots on three kinds of recipe page. Focused ingredients
 * move in front of the rest. A focus on an ingredient type the page doesn't list leaves the order
 * unchanged. slots() lays out the recipe with the given focus group and reads back each slot's
 * display name.
 */
package com.fendelin.millenairejeimm.jei.Runtime;

import static com.fendelin.millenairejeimm.Fixture.id;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeimm.Fixture;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.Runtime.buildingof.BuildingLevelCostCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villageof.VillageCategory;
import com.fendelin.millenairejeimm.jei.Runtime.villagerof.VillagerMerchantStockCategory;

import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.standin.Focus;
import mezz.jei.standin.FocusGroup;
import mezz.jei.standin.JeiStandIn;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.millenaire.item.ItemHelper;

class FocusOrderTest {

    private JeiStandIn jei;

    @BeforeEach
    void start() {
        // Each test gets a fresh host and its JEI.
        jei = Fixture.host().jei();
    }

    /**
     * Builds an INPUT-role item focus from a registry id.
     */
    private static IFocus<ItemStack> item(String itemId) {
        return Focus.of(RecipeIngredientRole.INPUT, VanillaTypes.ITEM_STACK, new ItemStack(ItemHelper.resolve(itemId)));
    }

    /** The names of the visible slots of the recipe laid out with the focuses. */
    private <T> List<String> slots(RecipeType<T> type, T recipe, IFocus<?>... focuses) {
        return jei.layOut(jei.recipeManager().getRecipeCategory(type), recipe, FocusGroup.of(List.of(focuses))).slots().stream()
                .map(slot -> jei.ingredients().displayName(slot.displayed())).toList();
    }

    @Test
    void severalFocusesMoveFirstInTheirOwnOrderAndFocusesOfAnotherTypeChangeNothing() {
        var merchant = MillenaireAPIHelper.getAllVillagerType().get(id("norman/merchant"));
        // The default order is Calva, Silk, Ulu (see the next assert). The focuses are given as
        // Ulu then Silk, yet Silk stays ahead of Ulu. So the focused slots keep the page's own
        // relative order and simply move in front of Calva.
        assertEquals(List.of("Silk", "Ulu", "Calva"), slots(VillagerMerchantStockCategory.RECIPE_TYPE, merchant,
                item("millenaire:ulu"), item("millenaire:silk")));
        // A VILLAGER focus matches no slot in the stock list, so the default order comes back.
        assertEquals(List.of("Calva", "Silk", "Ulu"), slots(VillagerMerchantStockCategory.RECIPE_TYPE, merchant,
                Focus.of(RecipeIngredientRole.INPUT, MillIngredientTypes.VILLAGER, merchant)));

        // Takes the second level of townhall variant a.
        var level = Fixture.building("norman/townhall").variants().get("a").get(1);
        // Stone Bricks and Glass are both focused and come before the unfocused Oak Log. Stone
        // Bricks comes first even though the Glass focus was given first.
        assertEquals(List.of("Stone Bricks", "Glass", "Oak Log"), slots(BuildingLevelCostCategory.RECIPE_TYPE, level,
                item("minecraft:glass"), item("minecraft:stone_bricks")));

        var village = MillenaireAPIHelper.getAllVillageType().get(id("norman/village"));
        // With a farm focus the expected order is the village's own slot, then Ferme and the other
        // building names, then the villager names.
        assertEquals(List.of("Norman Village", "Ferme", "Mairie", "Maison", "Seigneur", "Marchand", "Fermier", "Fermière"),
                slots(VillageCategory.RECIPE_TYPE, village,
                        Focus.of(RecipeIngredientRole.INPUT, MillIngredientTypes.BUILDING, Fixture.building("norman/farm"))));
    }
}
