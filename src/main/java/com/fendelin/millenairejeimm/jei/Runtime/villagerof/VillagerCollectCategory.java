/*
 * Builds a JEI category that shows, for one villager type, the goods it collects as item stacks.
 * The panoramic base class gets a hopper icon, the category name, a title for each villager, and a
 * list function. That function resolves each collect-goods entry through ItemHelper.resolve, drops
 * entries that resolve to null or air, and wraps the rest in one-count stacks; a null goods list
 * gives an empty list.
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
import org.millenaire.item.ItemHelper;

/**
 * Category listing all collect goods of a villager.
 * Separate from the bring-back-home goods.
 */
public class VillagerCollectCategory extends BaseMillPanoramicCategory<VillagerType, ItemStack> {

    /**
     * VillagerCategory's collect link box targets this recipe type, so changing it breaks that
     * link.
     */
    public static final RecipeType<VillagerType> RECIPE_TYPE = RecipeType.create("millenaire", "de_villager_collect_category", VillagerType.class);

    public VillagerCollectCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
        // The hopper is the category icon; listed goods use the vanilla item-stack type, and the
        // page's villager uses the villager ingredient type.
        super(guiHelper, Items.HOPPER, RECIPE_TYPE,
                MillenaireJeimmKeys.VillagerCollectCategory.asComponent(),
                VanillaTypes.ITEM_STACK, MillIngredientTypes.VILLAGER,
                recipe -> {
                    // The localized villager name is turned into plain text to fill the title
                    // key's argument.
                    String villagerName = MillenaireLocalizeHelper.getVillagerName(recipe).getString();
                    return MillenaireJeimmKeys.VillagerCollectCategoryTitle_S.asComponent(villagerName);
                },
                recipe -> recipe.resolvedCollectGoods() != null ?
                        recipe.resolvedCollectGoods().stream()
                                .map(ItemHelper::resolve)
                                .filter(item -> item != null && item != Items.AIR)
                                .map(ItemStack::new)
                                .toList()
                        : List.of() );
    }
}
