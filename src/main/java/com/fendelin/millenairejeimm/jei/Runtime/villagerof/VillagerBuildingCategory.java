/*
 * Builds a JEI category that lists the building plan sets tied to one villager type. The list
 * comes straight from MillenaireAPIHelper.getBuildingFormVillager, and each page is titled with
 * the villager's localized name.
 */
package com.fendelin.millenairejeimm.jei.Runtime.villagerof;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillPanoramicCategory;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.world.item.Items;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillagerType;

/**
 * Category listing buildings of the catalyst villager.
 */
public class VillagerBuildingCategory extends BaseMillPanoramicCategory<VillagerType, BuildingPlanSet> {
    /**
     * JEI recipe type identifier.
     */
    public static final RecipeType<VillagerType> RECIPE_TYPE = RecipeType.create("millenaire", "dc_villager_building_category", VillagerType.class);

    /**
     * Builds the category using the base Millenaire category plumbing.
     *
     * @param guiHelper JEI helper used to create drawables
     * @param ingredientManager unused
     */
    public VillagerBuildingCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
        // Listed entries use the building ingredient type and the page's villager uses the
        // villager ingredient type. VillagerCategory's building link box points at RECIPE_TYPE and
        // uses the same building ingredient type for its contents.
        super(guiHelper, Items.OAK_DOOR, RECIPE_TYPE,
                MillenaireJeimmKeys.VillagerBuildingCategory.asComponent(),
                MillIngredientTypes.BUILDING, MillIngredientTypes.VILLAGER,
                recipe -> {
                    // The name is turned into a plain string so it can be passed as the format
                    // argument of the title key.
                    String villagerName = MillenaireLocalizeHelper.getVillagerName(recipe).getString();
                    return MillenaireJeimmKeys.VillagerBuildingCategoryTitle_S.asComponent(villagerName);
                },
                MillenaireAPIHelper::getBuildingFormVillager);
    }
}
