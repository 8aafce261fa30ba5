/*
 * For a building plan set, builds a JEI page tied to villager types through the shared panoramic
 * base class. It passes a player head icon, this page type and a localized title. It also passes
 * the villager and building ingredient types, a per-recipe title, and
 * MillenaireAPIHelper::getVillagerFormBuilding, the same lookup that fills BuildingCategory's
 * villager box.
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
import org.millenaire.culture.VillagerType;

public class BuildingVillagerCategory extends BaseMillPanoramicCategory<BuildingPlanSet, VillagerType> {

    /**
     * BuildingCategory's villager link box targets this type.
     */
    public static final RecipeType<BuildingPlanSet> RECIPE_TYPE = RecipeType.create(
            "millenaire",
            "bc_building_villager_category",
            BuildingPlanSet.class
    );

    public BuildingVillagerCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
        super(
                guiHelper,
                Items.PLAYER_HEAD,
                RECIPE_TYPE,
                MillenaireJeimmKeys.BuildingVillagerCategory.asComponent(),
                MillIngredientTypes.VILLAGER,
                MillIngredientTypes.BUILDING,
                recipe -> {
                    // Uses buildingId when present and otherwise the path of the plan set's id, so
                    // "ns:inn" gives "inn".
                    String name = recipe.buildingId() != null ? recipe.buildingId() : recipe.id().getPath();
                    return MillenaireJeimmKeys.BuildingVillagerCategoryTitle_S.asComponent(name);
                },
                MillenaireAPIHelper::getVillagerFormBuilding
        );
    }
}
