/*
 * Builds a JEI category that shows, for one villager type, the goods it brings back home as item
 * stacks. Everything here is configuration passed to the panoramic base class: a chest icon, the
 * category name, a title for each villager, and a function that turns the villager's resolved
 * bring-back-home goods into stacks.
 */
package com.fendelin.millenairejeimm.jei.Runtime.villagerof;

import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillPanoramicCategory;

import java.util.List;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.millenaire.culture.VillagerType;

/**
 * Category listing all bring-back-home goods of a villager.
 * Kept separate from VillagerCollectCategory.
 */
public class VillagerBringBackHomeCategory extends BaseMillPanoramicCategory<VillagerType, ItemStack> {

    /**
     * VillagerCategory's bring-back-home link box targets this recipe type, so changing it breaks
     * that link.
     */
    public static final RecipeType<VillagerType> RECIPE_TYPE = RecipeType.create("millenaire", "dd_villager_bring_back_home_category", VillagerType.class);

    public VillagerBringBackHomeCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
        // A null goods list gives an empty list. Null and air entries are dropped and each
        // remaining item becomes a one-count stack, so goods of wheat, null and air give a single
        // wheat stack.
        super(guiHelper, Items.CHEST, RECIPE_TYPE, MillenaireJeimmKeys.VillagerBringBackHomeCategory.asComponent(),
                VanillaTypes.ITEM_STACK, MillIngredientTypes.VILLAGER,
                recipe -> {
                    // The localized name is turned into plain text so it can fill the title key's
                    // argument.
                    String villagerName = MillenaireLocalizeHelper.getVillagerName(recipe).getString();
                    return MillenaireJeimmKeys.VillagerBringBackHomeCategoryTitle_S.asComponent(villagerName);
                },
                recipe -> recipe.resolvedBringBackHomeGoods() != null ?
                        recipe.resolvedBringBackHomeGoods().stream()
                                .filter(item -> item != null && item != Items.AIR)
                                .map(ItemStack::new)
                                .toList()
                        : List.of() );
    }
}
