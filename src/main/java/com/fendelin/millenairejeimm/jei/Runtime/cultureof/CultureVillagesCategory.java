/*
 * Gives each culture a panoramic page listing its village types, with the behavior left to
 * BaseMillPanoramicCategory. The constructor passes a book icon, this recipe type, the category
 * title, the VILLAGE and CULTURE ingredient types, a per-culture title builder and
 * MillenaireAPIHelper's village lookup.
 */
package com.fendelin.millenairejeimm.jei.Runtime.cultureof;

import com.fendelin.millenairejeim.helper.MillenaireAPIHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillPanoramicCategory;

import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.world.item.Items;

import org.millenaire.culture.Culture;
import org.millenaire.culture.VillageType;

/**
 * Displays villages associated with a culture as a panoramic recipe.
 * 
 * @see VillageType
 * @see Culture
 * @see MillenaireJeimmKeys
 * @see BaseMillPanoramicCategory
 */
public class CultureVillagesCategory extends BaseMillPanoramicCategory<Culture, VillageType> {

	/**
	 * CultureCategory's village box targets this type.
	 */
	public static final RecipeType<Culture> RECIPE_TYPE = RecipeType.create("millenaire", "ab_culture_villages_category",
			Culture.class);

	public CultureVillagesCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
		super(guiHelper, Items.BOOK, RECIPE_TYPE, MillenaireJeimmKeys.CultureVillagesCategory.asComponent(), MillIngredientTypes.VILLAGE,
				MillIngredientTypes.CULTURE, recipe -> {
					// Only a null displayName falls back to the id path; an empty name is passed
					// through to the title unchanged.
					String name = recipe.displayName() != null ? recipe.displayName() : recipe.id().getPath();
					return MillenaireJeimmKeys.CultureVillagesCategoryTitle_S.asComponent(name);
				}, MillenaireAPIHelper::getVillageFormCulture);
	}
}
