/*
 * For a building plan set, builds a JEI page tied to village types through the shared panoramic
 * base class. It passes an oak door icon, this page type and a localized title. It also passes the
 * village and building ingredient types, a per-recipe title, and
 * MillenaireAPIHelper::getVillageFormBuilding, the same lookup that fills BuildingCategory's
 * village box.
 */
package com.fendelin.millenairejeimm.jei.Runtime.buildingof;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillPanoramicCategory;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.world.item.Items;

import org.millenaire.building.BuildingPlanSet;
import org.millenaire.culture.VillageType;

public class BuildingVillageCategory extends BaseMillPanoramicCategory<BuildingPlanSet, VillageType> {

    /**
     * BuildingCategory's village link box targets this type.
     */
    public static final RecipeType<BuildingPlanSet> RECIPE_TYPE = RecipeType.create(
            "millenaire",
            "bb_building_village_category",
            BuildingPlanSet.class
    );

    public BuildingVillageCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
        super(
                guiHelper,
                Items.OAK_DOOR,
                RECIPE_TYPE,
                MillenaireJeimmKeys.BuildingVillageCategory.asComponent(),
                MillIngredientTypes.VILLAGE,
                MillIngredientTypes.BUILDING,
                (BuildingPlanSet recipe) -> {
                    // Uses buildingId when present and otherwise the path of the plan set's id, so
                    // "ns:inn" gives "inn".
                    String name = recipe.buildingId() != null ? recipe.buildingId() : recipe.id().getPath();
                    return MillenaireJeimmKeys.BuildingVillageCategoryTitle_S.asComponent(name);
                },
                MillenaireAPIHelper::getVillageFormBuilding
        );
    }
}
