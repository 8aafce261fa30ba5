package com.fendelin.millenairejeimm.jei.Runtime.villagerof;

import com.fendelin.millenairejeim.helper.MillenaireLocalizeHelper;
import com.fendelin.millenairejeimm.jei.MillIngredientTypes;
import com.fendelin.millenairejeimm.jei.MillenaireJeimmKeys;
import com.fendelin.millenairejeimm.jei.Runtime.BaseMillPanoramicCategory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.runtime.IIngredientManager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.millenaire.culture.VillagerType;
import org.millenaire.item.ItemHelper;

/**
 * Category listing items in a merchant's stock.
 * Catalysts open this category from VillagerCategory cross-links.
 */
public class VillagerMerchantStockCategory extends BaseMillPanoramicCategory<VillagerType, ItemStack> {

    /**
     * Recipe type id that VillagerCategory's merchant stock link box targets.
     */
    public static final RecipeType<VillagerType> RECIPE_TYPE = RecipeType.create("millenaire", "dg_villager_merchant_stock_category", VillagerType.class);

    /**
     * Builds the category using the base Millenaire category plumbing.
     *
     * @param guiHelper JEI helper used to create drawables
     * @param ingredientManager unused
     */
    public VillagerMerchantStockCategory(IGuiHelper guiHelper, IIngredientManager ingredientManager) {
        // The item list comes from the static extractor, which VillagerCategory also calls for its
        // merchant stock box.
        super(guiHelper, Items.CHEST, RECIPE_TYPE,
                MillenaireJeimmKeys.VillagerMerchantStockCategory.asComponent(),
                VanillaTypes.ITEM_STACK, MillIngredientTypes.VILLAGER,
                recipe -> {
                    String villagerName = MillenaireLocalizeHelper.getVillagerName(recipe).getString();
                    return MillenaireJeimmKeys.VillagerMerchantStockCategoryTitle_S.asComponent(villagerName);
                },
                recipe -> VillagerMerchantStockCategory.extractMerchantStockItems(recipe));
    }

    /**
     * Helper to extract merchant stock items and transform IDs to Items.
     *
     * @param recipe VillagerType containing foreignMerchantStock
     * @return List of ItemStack resolved from merchant stock (with amount from mapping)
     */
    public static List<ItemStack> extractMerchantStockItems(VillagerType recipe) {
        // A null recipe, or stock that is null or empty, gives an immutable empty list.
        if (recipe == null || recipe.foreignMerchantStock() == null || recipe.foreignMerchantStock().isEmpty()) {
            return List.of();
        }

        List<ItemStack> items = new ArrayList<>();

        // Null keys are removed before sorting, because the toString comparator would throw on
        // them. Sorting by the id string gives a stable order whatever the map's iteration order.
        recipe.foreignMerchantStock().entrySet().stream()
                .filter(entry -> entry.getKey() != null)
                .sorted(Map.Entry.comparingByKey(Comparator.comparing(ResourceLocation::toString)))
                .forEach(entry -> {
                    ResourceLocation itemId = entry.getKey();
                    // Resolve Item and prepare ItemStack with count from mapping (fallback to 1)
                    Item item = BuiltInRegistries.ITEM.getOptional(itemId).orElse(Items.AIR);
                    // The vanilla registry is tried first. ItemHelper.resolve is the fallback only
                    // when the registry has no item for the id.
                    if (item == Items.AIR) {
                        item = ItemHelper.resolve(itemId.toString());
                    }
                    // Ids that resolve to nothing are skipped without any placeholder entry.
                    if (item != null && item != Items.AIR) {
                        // A missing or non-positive amount becomes 1, so 0 shows as 1 and 16 stays
                        // 16. A zero count would make an empty stack.
                        int amount = (entry.getValue() != null && entry.getValue() > 0) ? entry.getValue() : 1;
                        items.add(new ItemStack(item, amount));
                    }
                });

        // A new mutable list is built on each call, in sorted id order.
        return items;
    }

}
