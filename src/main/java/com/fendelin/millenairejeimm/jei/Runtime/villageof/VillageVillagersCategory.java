/*
 * Gives each village type a panoramic page listing its villager types, with the behavior left to
 * BaseMillPanoramicCategory. The constructor passes a player-head icon, this recipe type, the
 * title, the VILLAGER and VILLAGE ingredient types, a per-village title builder and
 * MillenaireAPIHelper's villager lookup.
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

import org.millenaire.culture.VillageType;
import org.millenaire.culture.VillagerType;

/**
 * Displays villagers associated with a village as a panoramic recipe.
 * 
 * @see VillageType
 * @see VillagerType
 * @see MillenaireJeimmKeys
 * @see BaseMillPanoramicCategory
 */
public class VillageVillagersCategory extends BaseMillPanoramicCategory<VillageType, VillagerType> {

	/**
	 * VillageCategory's villager box targets this type; it shares the VillageType recipe class
	 * with VillageCategory and VillageBuildingsCategory but has its own id.
	 */
	public static final RecipeType<VillageType> RECIPE_TYPE = RecipeType.create("millenaire", "cc_village_villagers_category",
			VillageType.class);

	public VillageVillagersCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
		super(guiHelper, Items.PLAYER_HEAD,
				RECIPE_TYPE, MillenaireJeimmKeys.VillageVillagersCategory.asComponent(), MillIngredientTypes.VILLAGER,
				MillIngredientTypes.VILLAGE, recipe -> {
					// A non-null name is used even when empty; only a null name falls back to the
					// id path.
					String name = recipe.name() != null ? recipe.name() : recipe.id().getPath();
					return MillenaireJeimmKeys.VillageVillagersCategoryTitle_S.asComponent(name);
				}, MillenaireAPIHelper::getVillagerFormVillage);
	}
}
