/*
 * Gives each village type a panoramic page listing its building plan sets, with layout and
 * rendering left to BaseMillPanoramicCategory. The constructor passes a bricks icon, this recipe
 * type, the title, the BUILDING and VILLAGE ingredient types, a per-village title builder and
 * MillenaireAPIHelper's building lookup.
 */
package com.fendelin.millenairejeimm.jei.Runtime.villageof;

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

/**
 * Displays buildings associated with a village as a panoramic recipe.
 * 
 * @see VillageType
 * @see BuildingPlanSet
 * @see MillenaireJeimmKeys
 * @see BaseMillPanoramicCategory
 */
public class VillageBuildingsCategory extends BaseMillPanoramicCategory<VillageType, BuildingPlanSet> {

	/**
	 * VillageCategory's building box targets this type.
	 */
	public static final RecipeType<VillageType> RECIPE_TYPE = RecipeType.create("millenaire", "cb_village_buildings_category",
			VillageType.class);

	public VillageBuildingsCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
		super(guiHelper, Items.BRICKS, RECIPE_TYPE, MillenaireJeimmKeys.VillageBuildingsCategory.asComponent(), MillIngredientTypes.BUILDING,
				MillIngredientTypes.VILLAGE, recipe -> {
					// A non-null name is used even when empty; otherwise the id path is used, so a
					// nameless village with id ns:example is titled with example.
					String name = recipe.name() != null ? recipe.name() : recipe.id().getPath();
					return MillenaireJeimmKeys.VillageBuildingsCategoryTitle_S.asComponent(name);
				}, MillenaireAPIHelper::getBuildingFormVillage);
	}
}
