/*
 * Defines a JEI category that treats each Millénaire VillagerType as a recipe and shows the goods
 * that villager requires as item stacks. It registers a recipe type, then gives the shared
 * panoramic base class a title builder and a resolver that turns the villager's resolved goods map
 * into ItemStacks. The ingredient manager parameter is accepted but not read here.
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
 * The villager required goods category
 */
public class VillagerRequiredCategory extends BaseMillPanoramicCategory<VillagerType, ItemStack> {

    /**
     * Recipes of this type are VillagerType objects under the "millenaire" namespace. The path
     * must differ from the other villager categories that also key on VillagerType, so JEI can
     * tell them apart.
     */
    public static final RecipeType<VillagerType> RECIPE_TYPE = RecipeType.create(
            "millenaire",
            "df_villager_required_category",
            VillagerType.class
    );

    public VillagerRequiredCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
        // Hands the crafting table item, the recipe type, the category title, the item-stack and
        // villager ingredient types, and two lambdas to the base class. The first lambda builds a
        // title from the villager's localized name; the second lists the goods.
        super(guiHelper, Items.CRAFTING_TABLE, RECIPE_TYPE,
                // category title
                MillenaireJeimmKeys.VillagerRequiredCategory.asComponent(),
                VanillaTypes.ITEM_STACK, MillIngredientTypes.VILLAGER,
                recipe -> {
                    // Flattens the localized villager name to a plain string so it can fill the
                    // title key's argument.
                    String name = MillenaireLocalizeHelper.getVillagerName(recipe).getString();
                    return MillenaireJeimmKeys.VillagerRequiredCategoryTitle_S.asComponent(name);
                },
                // get resolved items
                recipe -> {
                    // Gives no slots when the resolved map is absent or the villager's required
                    // goods are empty.
                    if (recipe.resolvedRequiredGoods() == null || recipe.requiredGoods().isEmpty()) {
                        // Each map entry becomes one stack. An entry with a null or AIR key is
                        // dropped, and a null count becomes 1: bread→null gives one bread, while
                        // AIR→4 gives nothing.
                        return List.of(); // Returns an immutable empty list directly
                    }

                    // Streams wrap up with .filter() for safety
                    return recipe.resolvedRequiredGoods().entrySet().stream()
                            .filter(entry -> entry.getKey() != null && entry.getKey() != Items.AIR) // Remove invalid or null items
                            .map(entry -> new ItemStack(
                                    entry.getKey(),
                                    // Ensure the value isn't null before unboxing to prevent NullPointerExceptions
                                    entry.getValue() != null ? entry.getValue() : 1
                            ))
                            .toList();
                });
    }
}
