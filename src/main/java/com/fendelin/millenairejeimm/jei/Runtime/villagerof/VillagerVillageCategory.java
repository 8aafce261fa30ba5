/*
 * Defines a JEI category that, for each VillagerType recipe, lists village types as panoramic
 * entries. MillenaireAPIHelper.getVillageFormVillager supplies the list of villages for a given
 * villager.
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

import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;

/**
 * The Village that spawn this villagertype category
 */
public class VillagerVillageCategory extends BaseMillPanoramicCategory<VillagerType, VillageType> {
    /**
     * This category shares the VillagerType recipe class with the required-goods category, so the
     * path must be unique for both to register.
     */
    public static final RecipeType<VillagerType> RECIPE_TYPE = RecipeType.create(
            "millenaire",
            "db_villager_village_category",
            VillagerType.class
    );

    public VillagerVillageCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
        // Uses the villager spawn egg item and the VILLAGE and VILLAGER ingredient types. The
        // method reference maps each villager straight to its village list.
        super(guiHelper, Items.VILLAGER_SPAWN_EGG, RECIPE_TYPE,
                MillenaireJeimmKeys.VillagerVillageCategory.asComponent(),
                MillIngredientTypes.VILLAGE, MillIngredientTypes.VILLAGER,
                recipe -> {
                    // Use existing localizer to get the localized name of the villager
                    String name = MillenaireLocalizeHelper.getVillagerName(recipe).getString();
                    // The localized villager name fills the title key's single string argument.
                    return MillenaireJeimmKeys.VillagerVillageCategoryTitle_S.asComponent(name);
                },
                MillenaireAPIHelper::getVillageFormVillager
        );
    }
}
